/*
 * Dagger factory for TurboModule's @Provides method: it keeps the module and one provider per
 * parameter, and each get() pulls current values from every provider and delegates to the static
 * provideTurboRequestObservable. That method rejects a null result with a NullPointerException
 * carrying the message shown, so the module method must return a non-null Observable.
 */
package com.valdara.android.radar.data.turbo;

import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.net.TurboService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class TurboModule_ProvideTurboRequestObservableFactory implements Factory<Observable<Turbo>> {
    /**
     * This module instance holds the coordinates, so every Observable this factory yields uses the
     * same coordinate pair.
     */
    private final TurboModule module;
    private final Provider<TurboService> turboServiceProvider;
    private final Provider<String> apiKeyProvider;
    private final Provider<String> langProvider;
    private final Provider<String> typeProvider;
    private final Provider<UnitsSettings> unitsProvider;

    public TurboModule_ProvideTurboRequestObservableFactory(TurboModule module,
            Provider<TurboService> turboServiceProvider,
            Provider<String> apiKeyProvider, Provider<String> langProvider,
            Provider<String> typeProvider, Provider<UnitsSettings> unitsProvider) {
        this.module = module;
        this.turboServiceProvider = turboServiceProvider;
        this.apiKeyProvider = apiKeyProvider;
        this.langProvider = langProvider;
        this.typeProvider = typeProvider;
        this.unitsProvider = unitsProvider;
    }

    @Override
    public Observable<Turbo> get() {
        // Arguments must follow the static method's order: service, key, language, type, units;
        // the three String providers share a type, so swapping two still compiles but sends the
        // wrong values.
        return provideTurboRequestObservable(this.module, this.turboServiceProvider.get(),
                this.apiKeyProvider.get(), this.langProvider.get(), this.typeProvider.get(),
                this.unitsProvider.get());
    }

    /**
     * Static entry point equivalent to calling the constructor with the same arguments.
     */
    public static TurboModule_ProvideTurboRequestObservableFactory create(
            TurboModule module,
            Provider<TurboService> turboServiceProvider,
            Provider<String> apiKeyProvider,
            Provider<String> langProvider,
            Provider<String> typeProvider,
            Provider<UnitsSettings> unitsProvider) {
        return new TurboModule_ProvideTurboRequestObservableFactory(module, turboServiceProvider,
                apiKeyProvider, langProvider, typeProvider, unitsProvider);
    }

    public static Observable<Turbo> provideTurboRequestObservable(TurboModule instance,
            TurboService turboService, String apiKey, String language, String type,
            UnitsSettings units) {
        return Preconditions.checkNotNull(
                instance.provideTurboRequestObservable(turboService, apiKey, language, type, units),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
