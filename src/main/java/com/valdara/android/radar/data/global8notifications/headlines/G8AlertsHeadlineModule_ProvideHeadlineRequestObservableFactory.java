/*
 * Adapts the module's provideHeadlineRequestObservable to Dagger's Factory. get() pulls a current
 * service, key and language from the three providers and passes them to the static helper, which
 * calls the module and rejects a null result. It keeps no result, so each get() asks the module
 * anew. DaggerG8AlertsHeadlineInjector wraps it in DoubleCheck to get one Observable per
 * component.
 */
package com.valdara.android.radar.data.global8notifications.headlines;

import com.valdara.android.radar.net.G8AlertsHeadlineService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class G8AlertsHeadlineModule_ProvideHeadlineRequestObservableFactory implements Factory<Observable<G8AlertsHeadlines>> {
    private final G8AlertsHeadlineModule module;

    private final Provider<G8AlertsHeadlineService> g8AlertsHeadlineServiceProvider;

    private final Provider<String> apiKeyProvider;

    private final Provider<String> langProvider;

    public G8AlertsHeadlineModule_ProvideHeadlineRequestObservableFactory(G8AlertsHeadlineModule module,
                                                                          Provider<G8AlertsHeadlineService>
                                                                                  g8AlertsHeadlineServiceProvider,
                                                                          Provider<String> apiKeyProvider,
                                                                          Provider<String> langProvider) {

        this.module = module;
        this.g8AlertsHeadlineServiceProvider = g8AlertsHeadlineServiceProvider;
        this.apiKeyProvider = apiKeyProvider;
        this.langProvider = langProvider;
    }

    @Override
    public Observable<G8AlertsHeadlines> get() {

        // Providers are read in the order service, key, language on each call, and the key goes
        // before the language to match the module's parameters.
        return provideHeadlineRequestObservable(
                module,
                g8AlertsHeadlineServiceProvider.get(),
                apiKeyProvider.get(),
                langProvider.get());
    }

    /**
     * Same as the constructor: it stores the providers and calls none of them.
     */
    public static G8AlertsHeadlineModule_ProvideHeadlineRequestObservableFactory create(
            G8AlertsHeadlineModule module,
            Provider<G8AlertsHeadlineService> g8AlertsHeadlineService,
            Provider<String> apiKeyProvider,
            Provider<String> langProvider) {

        return new G8AlertsHeadlineModule_ProvideHeadlineRequestObservableFactory
                (module,
                g8AlertsHeadlineService,
                apiKeyProvider,
                langProvider);
    }

    /**
     * Takes the key before the language; both are Strings, so swapping the two arguments would
     * still compile but send the key as the language.
     */
    public static Observable<G8AlertsHeadlines> provideHeadlineRequestObservable(
            G8AlertsHeadlineModule module,
            G8AlertsHeadlineService g8AlertsHeadlineService,
            String apiKey,
            String twcApiLang) {

        // A null from the module becomes a NullPointerException carrying this message instead of
        // reaching the loader.
        return Preconditions.checkNotNull(
                module.provideHeadlineRequestObservable(g8AlertsHeadlineService,
                apiKey,
                twcApiLang), "Cannot return null from a non-@Nullable @Provides method");
    }
}
