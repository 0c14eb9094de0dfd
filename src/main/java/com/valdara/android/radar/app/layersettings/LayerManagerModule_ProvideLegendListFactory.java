/*
 * Implements a Dagger Factory for the legend list binding: get() calls
 * LayerManagerModule.provideLegendList through a static helper that fails with
 * NullPointerException when the module returns null.
 */
package com.valdara.android.radar.app.layersettings;

import com.valdara.android.radar.ui.legends.BaseLegend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class LayerManagerModule_ProvideLegendListFactory implements Factory<List<BaseLegend>> {

    private final LayerManagerModule module;

    public LayerManagerModule_ProvideLegendListFactory(LayerManagerModule module) {
        this.module = module;
    }

    /**
     * No result is cached here, so every call reaches LegendCache.getInstance() again.
     */
    @Override
    public List<BaseLegend> get() {
        return provideLegendList(module);
    }

    public static LayerManagerModule_ProvideLegendListFactory create(LayerManagerModule module) {
        return new LayerManagerModule_ProvideLegendListFactory(module);
    }

    /**
     * This is static so it can run without a factory instance.
     */
    public static List<BaseLegend> provideLegendList(LayerManagerModule instance) {
        return Preconditions.checkNotNull(instance.provideLegendList(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
