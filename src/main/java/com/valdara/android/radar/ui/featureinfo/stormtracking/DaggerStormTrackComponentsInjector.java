/*
 * Builds the storm track object graph from a module and an app-level injector, then fills the
 * fields of the storm track fragment and presenter. The Builder collects both inputs, and build()
 * passes them to the constructor, which calls initialize() to create the providers. The presenter,
 * the detail list and the processor are each wrapped in DoubleCheck, so one component holds
 * exactly one of each. The context is not cached and is fetched from the app injector on every
 * request. The fragment only receives the shared presenter, while the presenter receives app-level
 * services and the shared processor.
 */
package com.valdara.android.radar.ui.featureinfo.stormtracking;

import android.content.Context;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;
import com.valdara.android.radar.ui.featureinfo.AbstractFeatureWithLocationInfoPresenter_MembersInjector;
import com.valdara.android.radar.ui.map.data.feature.StormTrackDetail;
import com.valdara.android.radar.ui.map.data.feature.StormTrackProcessor;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerStormTrackComponentsInjector implements StormTrackComponentsInjector {
    /**
     * Wrapped in DoubleCheck, so the first get() creates the presenter and every later get() on
     * this component returns that same instance.
     */
    private Provider<StormTrackPresenter> provideStormTrackPresenterProvider;

    private Provider<Context> contextProvider;

    private Provider<List<StormTrackDetail>> provideStormTrackDetailsProvider;

    private Provider<StormTrackProcessor> provideStormTrackProcessorProvider;

    /**
     * Kept after initialize() because every presenter injection reads app, event bus and unit
     * settings from it at that moment.
     */
    private final AppComponentsInjector appComponentsInjector;

    private DaggerStormTrackComponentsInjector(StormTrackModule stormTrackModuleParam, AppComponentsInjector appComponentsInjectorParam) {
        this.appComponentsInjector = appComponentsInjectorParam;
        initialize(stormTrackModuleParam, appComponentsInjectorParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final StormTrackModule stormTrackModuleParam, final AppComponentsInjector appComponentsInjectorParam) {
        // Providers are created in dependency order: context before the detail list, and the
        // detail list before the processor. Each factory captures the provider objects it is
        // given, so creating one too early would store a null provider and fail on its first
        // get().
        this.provideStormTrackPresenterProvider = DoubleCheck.provider(StormTrackModule_ProvideStormTrackPresenterFactory.create(stormTrackModuleParam));
        this.contextProvider = new ContextProvider(appComponentsInjectorParam);
        // The list is built from resources on first use and is then cached. The processor receives
        // this same list instance.
        this.provideStormTrackDetailsProvider = DoubleCheck.provider(StormTrackModule_ProvideStormTrackDetailsFactory.create(stormTrackModuleParam, contextProvider));
        // Asking for the processor forces the detail list to be built first if it does not exist
        // yet.
        this.provideStormTrackProcessorProvider = DoubleCheck.provider(StormTrackModule_ProvideStormTrackProcessorFactory.create(stormTrackModuleParam, provideStormTrackDetailsProvider, contextProvider));
    }

    @Override
    public void inject(StormTrackFragment fragmentParam) {
        injectStormTrackFragment(fragmentParam);
    }

    @Override
    public void inject(StormTrackPresenter presenterParam) {
        injectStormTrackPresenter(presenterParam);
    }

    private StormTrackFragment injectStormTrackFragment(StormTrackFragment instance) {
        // Every fragment injected by this component gets the same presenter, because the provider
        // is scoped.
        StormTrackFragment_MembersInjector.injectPresenter(instance, provideStormTrackPresenterProvider.get());
        return instance;
    }

    private StormTrackPresenter injectStormTrackPresenter(StormTrackPresenter instance) {
        // checkNotNull turns a null answer from the app injector into a NullPointerException
        // carrying this message, so the presenter never holds a null service.
        BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
        // unitSettings() is called twice, once for the field declared in the base presenter and
        // once for the presenter's own field. Each call's result is checked separately.
        AbstractFeatureWithLocationInfoPresenter_MembersInjector.injectUnitsSettings(instance, Preconditions.checkNotNull(appComponentsInjector.unitSettings(), "Cannot return null from a non-@Nullable component method"));
        StormTrackPresenter_MembersInjector.injectUnitsSettings(instance, Preconditions.checkNotNull(appComponentsInjector.unitSettings(), "Cannot return null from a non-@Nullable component method"));
        // On the first injection this builds the processor and, through it, the detail list.
        StormTrackPresenter_MembersInjector.injectStormTrackProcessor(instance, provideStormTrackProcessorProvider.get());
        return instance;
    }

    public static final class Builder {
        private StormTrackModule stormTrackModule;

        private AppComponentsInjector appComponentsInjector;

        private Builder() {
        }

        public Builder stormTrackModule(StormTrackModule stormTrackModule) {
            // Rejects null at once, so a missing module shows up where it is set rather than later
            // in build().
            this.stormTrackModule = Preconditions.checkNotNull(stormTrackModule);
            return this;
        }

        public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
            return this;
        }

        /**
         * Setting the module is optional and a default one is created here if needed. The app
         * injector is required, and build() throws if it was never set.
         */
        public StormTrackComponentsInjector build() {
            if (stormTrackModule == null) {
                this.stormTrackModule = new StormTrackModule();
            }
            Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
            return new DaggerStormTrackComponentsInjector(stormTrackModule, appComponentsInjector);
        }
    }

    /**
     * Adapts the app injector's context() method to the Provider interface that the detail and
     * processor factories expect.
     */
    private static class ContextProvider implements Provider<Context> {
        private final AppComponentsInjector appComponentsInjector;

        ContextProvider(AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = appComponentsInjector;
        }

        @Override
        public Context get() {
            // Nothing is stored, so each call asks the app injector again and fails with a
            // NullPointerException if it returns null.
            return Preconditions.checkNotNull(appComponentsInjector.context(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
