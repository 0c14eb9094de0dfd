/*
 * Fixes AbstractLoader's type parameters to Turbo and TurboInjector; inject forwards to the
 * component's typed inject(TurboLoader), which fills this loader's injected members.
 */
package com.valdara.android.radar.data.turbo;

import com.valdara.android.radar.data.AbstractLoader;

public class TurboLoader extends AbstractLoader<Turbo, TurboInjector> {

    public TurboLoader(TurboInjector componentsInjector) {
        super(componentsInjector);
    }

    @Override
    protected void inject(TurboInjector componentsInjector) {
        componentsInjector.inject(this);
    }
}
