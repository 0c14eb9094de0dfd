/*
 * Loads G8AlertsHeadlines through AbstractLoader; its inject override passes the loader to the
 * given component, which sets the loader's request Observable.
 */
package com.valdara.android.radar.data.global8notifications.headlines;

import com.valdara.android.radar.data.AbstractLoader;

public class G8AlertsHeadlineLoader extends
        AbstractLoader<G8AlertsHeadlines, G8AlertsHeadlineInjector> {

    public G8AlertsHeadlineLoader(G8AlertsHeadlineInjector injector) {
        super(injector);
    }

    @Override
    protected void inject(G8AlertsHeadlineInjector injector) {
        injector.inject(this);
    }

}
