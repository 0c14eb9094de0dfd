/*
 * Supplies a new presenter for the layer details screen, scoped so that one component keeps a
 * single instance.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import dagger.Module;
import dagger.Provides;

@Module
public class LayerDetailsModule {

    @LayerDetailsScreenScope
    @Provides
    public LayerDetailsPresenter provideLayerDetailsPresenter() {
        return new LayerDetailsPresenter();
    }
}
