/*
 * Dagger factory for SavedLocationInfosEditor. get() delegates to the static helper. The helper
 * asks the module for the LocationManager's editor and rejects a null result with a message. The
 * factory holds no state beyond the module reference.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.SavedLocationInfosEditor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideLocationInfosEditorFactory
        implements Factory<SavedLocationInfosEditor> {
    private final AppDataManagerModule module;

    public AppDataManagerModule_ProvideLocationInfosEditorFactory(AppDataManagerModule module) {
        this.module = module;
    }

    @Override
    public SavedLocationInfosEditor get() {
        return provideLocationInfosEditor(module);
    }

    public static AppDataManagerModule_ProvideLocationInfosEditorFactory create(AppDataManagerModule module) {
        return new AppDataManagerModule_ProvideLocationInfosEditorFactory(module);
    }

    /**
     * The editor comes from the LocationManager given to the module's Builder, so the graph never
     * owns a separate copy.
     */
    public static SavedLocationInfosEditor provideLocationInfosEditor(AppDataManagerModule instance) {
        return Preconditions.checkNotNull(
                instance.provideLocationInfosEditor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
