/*
 * Loader for a Lotame object whose Observable is injected into an inherited field; the override
 * sends injection back through the given LotameInjector.
 */
package com.valdara.android.radar.data.targeting.lotame;

import com.valdara.android.radar.data.AbstractLoader;

public class LotameLoader extends AbstractLoader<Lotame, LotameInjector>{

    public LotameLoader(LotameInjector injector) {
        super(injector);
    }

    @Override
    protected void inject(LotameInjector injector) {
        injector.inject(this);
    }
}
