/*
 * Loads a list of alert details through AbstractLoader. Its inject override passes the loader to
 * the component so the request observable is set on it.
 */
package com.valdara.android.radar.data.global8notifications.details;

import com.valdara.android.radar.data.AbstractLoader;

import java.util.List;

/**
 * Loader for the G8 alert details
 */

public class G8AlertsDetailsLoader
        extends AbstractLoader<List<G8AlertsDetails>, G8AlertsDetailsInjector> {

    public G8AlertsDetailsLoader(G8AlertsDetailsInjector componentsInjector) {
        super(componentsInjector);
    }

    @Override
    protected void inject(G8AlertsDetailsInjector injector) {
        // Double dispatch: the typed injector receives this exact loader type.
        injector.inject(this);
    }
}
