/*
 * Dagger component implementation for the home screen. A Builder collects the HomeScreenModule and
 * the app-level AppComponentsInjector. The constructor wraps the module's presenter factory in a
 * caching provider, and the two inject methods fill fields of HomeActivity and HomePresenter.
 * Activity injection takes its presenter from that provider, so every activity injected through
 * one component instance shares one HomePresenter. All other dependencies are requested from
 * AppComponentsInjector on each call, and a null result is rejected with a NullPointerException.
 */
package com.valdara.android.radar.ui.home;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeComponentsInjector implements HomeComponentsInjector {
  /**
   * Scoped presenter provider, set once in initialize; after the first call it returns the same
   * HomePresenter on every get.
   */
  private Provider<HomePresenter> provideHomePresenterProvider;

  private final AppComponentsInjector appComponentsInjector;

  private DaggerHomeComponentsInjector(HomeScreenModule homeScreenModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    initialize(homeScreenModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HomeScreenModule homeScreenModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    // DoubleCheck caches the first presenter the factory builds, which turns the @HomeScreenScope
    // binding into a single instance per component.
    this.provideHomePresenterProvider = DoubleCheck.provider(HomeScreenModule_ProvideHomePresenterFactory.create(homeScreenModuleParam));
  }

  @Override
  public void inject(HomeActivity activity) {
    injectHomeActivity(activity);
  }

  @Override
  public void inject(HomePresenter presenter) {
    injectHomePresenter(presenter);
  }

  /**
   * Sets the base-activity settings holder, then the shared presenter, then the privacy manager,
   * each written straight into fields of the given instance.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectMPresenter(instance, provideHomePresenterProvider.get());
    HomeActivity_MembersInjector.injectPrivacyManager(instance, Preconditions.checkNotNull(appComponentsInjector.privacyManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills the base-presenter fields (app, event bus) first and then the four home-specific
   * services, each requested from the app component on every call.
   */
  private HomePresenter injectHomePresenter(HomePresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    HomePresenter_MembersInjector.injectLocationFeatureProvider(instance, Preconditions.checkNotNull(appComponentsInjector.locationFeatureProvider(), "Cannot return null from a non-@Nullable component method"));
    HomePresenter_MembersInjector.injectGpsManager(instance, Preconditions.checkNotNull(appComponentsInjector.gpsManager(), "Cannot return null from a non-@Nullable component method"));
    HomePresenter_MembersInjector.injectDataManagerProvider(instance, Preconditions.checkNotNull(appComponentsInjector.appDataManagerProvider(), "Cannot return null from a non-@Nullable component method"));
    HomePresenter_MembersInjector.injectSunsetBannerManager(instance, Preconditions.checkNotNull(appComponentsInjector.privacySunsetBannerManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private HomeScreenModule homeScreenModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException here rather than falling back to the default
     * module at build time.
     */
    public Builder homeScreenModule(HomeScreenModule homeScreenModuleParam) {
      this.homeScreenModule = Preconditions.checkNotNull(homeScreenModuleParam);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjectorParam) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjectorParam);
      return this;
    }

    /**
     * homeScreenModule is optional and defaults to a new module, but appComponentsInjector is
     * required; build throws IllegalStateException if it was never set.
     */
    public HomeComponentsInjector build() {
      if (homeScreenModule == null) {
        this.homeScreenModule = new HomeScreenModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerHomeComponentsInjector(homeScreenModule, appComponentsInjector);
    }
  }
}
