/*
 * Builds the dependency graph for the layer details screen. It gives the fragment one presenter
 * per component instance and fills that presenter's app, event bus and layer settings manager from
 * the parent app component. The Builder must receive an app component before build(), while the
 * module is optional. The presenter is created on first request and then reused, so the fragment
 * and any later request to the same component share it.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLayerDetailsComponentsInjector implements LayerDetailsComponentsInjector {
    /**
     * Parent component that supplies the app, event bus and layer settings manager; these values
     * are read from it again on every presenter injection rather than stored here.
     */
    private final AppComponentsInjector appComponentsInjector;

    /**
     * Wrapped in DoubleCheck, so the first get() calls the module and every later get() on this
     * component returns that same presenter.
     */
    private Provider<LayerDetailsPresenter> provideLayerDetailsPresenterProvider;

    private DaggerLayerDetailsComponentsInjector(LayerDetailsModule layerDetailsModule,
            AppComponentsInjector appComponentsInjector) {
        this.appComponentsInjector = appComponentsInjector;
        initialize(layerDetailsModule, appComponentsInjector);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final LayerDetailsModule layerDetailsModule,
            final AppComponentsInjector appComponentsInjector) {
        this.provideLayerDetailsPresenterProvider =
                DoubleCheck.provider(
                        LayerDetailsModule_ProvideLayerDetailsPresenterFactory.create(
                                layerDetailsModule));
    }

    @Override
    public void inject(LayerDetailsFragment layerDetailsFragment) {
        injectLayerDetailsFragment(layerDetailsFragment);
    }

    @Override
    public void inject(LayerDetailsPresenter layerDetailsPresenter) {
        injectLayerDetailsPresenter(layerDetailsPresenter);
    }

    /**
     * Gives the fragment the component's cached presenter; the presenter's own fields are not set
     * here but through inject(LayerDetailsPresenter).
     */
    private LayerDetailsFragment injectLayerDetailsFragment(
            LayerDetailsFragment layerDetailsFragment) {
        LayerDetailsFragment_MembersInjector.injectPresenter(
                layerDetailsFragment, provideLayerDetailsPresenterProvider.get());
        return layerDetailsFragment;
    }

    private LayerDetailsPresenter injectLayerDetailsPresenter(
            LayerDetailsPresenter layerDetailsPresenter) {
        // Each value comes from the parent component and is checked for null, so a parent that
        // returns null fails here with a NullPointerException instead of leaving a null field.
        BasePresenter_MembersInjector.injectApp(layerDetailsPresenter,
                Preconditions.checkNotNull(
                        appComponentsInjector.app(),
                        "Cannot return null from a non-@Nullable component method"));
        BasePresenter_MembersInjector.injectEventBus(layerDetailsPresenter,
                Preconditions.checkNotNull(
                        appComponentsInjector.eventBus(),
                        "Cannot return null from a non-@Nullable component method"));
        LayerDetailsPresenter_MembersInjector.injectLayerSettingsManager(layerDetailsPresenter,
                Preconditions.checkNotNull(
                        appComponentsInjector.layerSettingsManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return layerDetailsPresenter;
    }

    public static final class Builder {
        private LayerDetailsModule layerDetailsModule;
        private AppComponentsInjector appComponentsInjector;

        private Builder() {
        }

        public Builder layerDetailsModule(
                LayerDetailsModule layerDetailsModule) {
            // Setters reject null at once, so build() can only ever see an unset field, never an
            // explicit null.
            this.layerDetailsModule = Preconditions.checkNotNull(layerDetailsModule);
            return this;
        }

        public Builder appComponentsInjector(
                AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
            return this;
        }

        /**
         * The module falls back to a default instance when none was given, while a missing app
         * component makes checkBuilderRequirement throw.
         */
        public LayerDetailsComponentsInjector build() {
            if (layerDetailsModule == null) {
                this.layerDetailsModule = new LayerDetailsModule();
            }
            Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
            return new DaggerLayerDetailsComponentsInjector(layerDetailsModule, appComponentsInjector);
        }
    }
}
