/*
 * Loader for the Factual config whose inject hook passes the loader to FactualInjector, which sets
 * its observable.
 */
package com.valdara.android.radar.data.targeting.factual;

import com.valdara.android.radar.data.AbstractLoader;

public class FactualLoader extends AbstractLoader<Factual, FactualInjector> {

    public FactualLoader(FactualInjector injector) {
        super(injector);
    }

    @Override
    protected void inject(FactualInjector injector) {
        injector.inject(this);
    }
}
