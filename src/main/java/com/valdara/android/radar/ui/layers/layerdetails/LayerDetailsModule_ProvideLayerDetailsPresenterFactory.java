/*
 * Adapts the module's presenter method to a Factory; each get() calls the module again, so any
 * reuse comes from the DoubleCheck wrapper the component adds.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LayerDetailsModule_ProvideLayerDetailsPresenterFactory implements Factory<LayerDetailsPresenter> {
    private final LayerDetailsModule module;

    public LayerDetailsModule_ProvideLayerDetailsPresenterFactory(LayerDetailsModule module) {
        this.module = module;
    }

    @Override
    public LayerDetailsPresenter get() {
        return provideLayerDetailsPresenter(module);
    }

    public static LayerDetailsModule_ProvideLayerDetailsPresenterFactory create(LayerDetailsModule module) {
        return new LayerDetailsModule_ProvideLayerDetailsPresenterFactory(module);
    }

    public static LayerDetailsPresenter provideLayerDetailsPresenter(LayerDetailsModule instance) {
        // A null result from the module throws a NullPointerException with this message rather
        // than reaching the fragment.
        return Preconditions.checkNotNull(
                instance.provideLayerDetailsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
