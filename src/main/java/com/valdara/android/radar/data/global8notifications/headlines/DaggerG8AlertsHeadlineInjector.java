/*
 * Assembles the objects one headline request needs. The Builder collects a G8AlertsHeadlineModule
 * and an AppComponentsInjector. initialize wires three providers that read the service, the
 * twcApiKey and the twcLanguage from that app injector, then passes them with the module to the
 * factory that calls the module's provider method. That factory is wrapped in DoubleCheck, so the
 * Observable is built on the first inject and then reused. inject hands it to a loader through
 * AbstractLoader_MembersInjector, and both Builder setters must be called before build.
 */
package com.valdara.android.radar.data.global8notifications.headlines;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.net.G8AlertsHeadlineService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerG8AlertsHeadlineInjector implements G8AlertsHeadlineInjector {

    /**
     * Like the two String providers below, this asks the app injector again on every get(); none
     * of the three keeps its result.
     */
    private Provider<G8AlertsHeadlineService> getG8AlertHeadlineServiceProvider;

    private Provider<String> twcApiKeyProvider;

    private Provider<String> twcLanguageProvider;

    private Provider<Observable<G8AlertsHeadlines>> provideHeadlineRequestObservableProvider;

    /**
     * Private, so instances come only from Builder.build, after both requirements have been
     * checked.
     */
    private DaggerG8AlertsHeadlineInjector(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.getG8AlertHeadlineServiceProvider = new G8AlertHeadlineServiceProvider(builder.appComponentsInjector);
        this.twcApiKeyProvider = new TwcApiKeyProvider(builder.appComponentsInjector);
        this.twcLanguageProvider =
                new TwcLanguageProvider(builder.appComponentsInjector);
        // The factory receives the providers, not their values, so nothing is read from the app
        // injector until the first get().
        this.provideHeadlineRequestObservableProvider =
                DoubleCheck.provider(
                        G8AlertsHeadlineModule_ProvideHeadlineRequestObservableFactory.create(
                                builder.g8AlertsHeadlineModule,
                                getG8AlertHeadlineServiceProvider,
                                twcApiKeyProvider,
                                twcLanguageProvider));
    }

    @Override
    public void inject(G8AlertsHeadlineLoader loader) {
        injectG8AlertsHeadlineLoader(loader);
    }

    private G8AlertsHeadlineLoader injectG8AlertsHeadlineLoader(
            G8AlertsHeadlineLoader instance) {
        // The first loader injected triggers the service, key and language lookups; any later
        // loader injected by the same component gets the identical Observable.
        AbstractLoader_MembersInjector.injectObservable(
                instance, provideHeadlineRequestObservableProvider.get());
        return instance;
    }

    public static final class Builder {

        private G8AlertsHeadlineModule g8AlertsHeadlineModule;

        private AppComponentsInjector appComponentsInjector;

        private Builder() {
        }

        public Builder g8AlertsHeadlineModule(G8AlertsHeadlineModule g8AlertsHeadlineModule) {
            // Null is rejected here with a NullPointerException rather than later at build time.
            this.g8AlertsHeadlineModule = Preconditions.checkNotNull(g8AlertsHeadlineModule);
            return this;
        }

        public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
            return this;
        }

        public G8AlertsHeadlineInjector build() {
            // Throws IllegalStateException naming the class whose setter was never called, so a
            // missing dependency fails at build rather than at injection.
            Preconditions.checkBuilderRequirement(g8AlertsHeadlineModule, G8AlertsHeadlineModule.class);
            Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
            return new DaggerG8AlertsHeadlineInjector(this);
        }
    }

    private static class G8AlertHeadlineServiceProvider implements Provider<G8AlertsHeadlineService> {
        private final AppComponentsInjector appComponentsInjector;

        G8AlertHeadlineServiceProvider(AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = appComponentsInjector;
        }

        @Override
        public G8AlertsHeadlineService get() {
            // A null from the app injector becomes a NullPointerException with this message at
            // get() time, which here means during the first inject.
            return Preconditions.checkNotNull(appComponentsInjector.getG8AlertHeadlineService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TwcApiKeyProvider implements Provider<String> {
        private final AppComponentsInjector appComponentsInjector;

        TwcApiKeyProvider(AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = appComponentsInjector;
        }

        @Override
        public String get() {
            return Preconditions.checkNotNull(appComponentsInjector.twcApiKey(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TwcLanguageProvider implements Provider<String> {
        private final AppComponentsInjector appComponentsInjector;

        TwcLanguageProvider(AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = appComponentsInjector;
        }

        @Override
        public String get() {
            return Preconditions.checkNotNull(appComponentsInjector.twcLanguage(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
