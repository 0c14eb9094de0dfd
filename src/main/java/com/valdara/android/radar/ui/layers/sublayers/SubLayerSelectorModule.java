/*
 * Supplies a new presenter for the sublayer screen scope, so there is one presenter per scoped
 * component.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import dagger.Module;
import dagger.Provides;

@Module
public class SubLayerSelectorModule {

    @Provides
    @SubLayerScreenScope
    public SubLayerSelectorPresenter provideLayerSelectorPresenter() {
        return new SubLayerSelectorPresenter();
    }
}
