/*
 * Dagger component for the sunrise-sunset screen that injects the presenter and the fragment,
 * drawing app-wide objects from a parent AppComponentsInjector. It can only be built through
 * Builder, which supplies a default module and requires the parent. initialize wraps the module's
 * presenter factory in DoubleCheck, so every fragment injected by one component instance receives
 * the same presenter.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSunriseSunsetViewComponentsInjector implements SunriseSunsetViewComponentsInjector {
  private final AppComponentsInjector appComponentsInjector;

  private Provider<SunriseSunsetPresenter> provideSunriseSunsetPresenterProvider;

  private DaggerSunriseSunsetViewComponentsInjector(SunriseSunsetViewModule sunriseSunsetViewModuleParam, AppComponentsInjector appComponentsInjectorParam) {
    // The parent is stored before initialize runs; later inject calls read it for app-wide values.
    this.appComponentsInjector = appComponentsInjectorParam;
    initialize(sunriseSunsetViewModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final SunriseSunsetViewModule sunriseSunsetViewModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    // DoubleCheck memoizes the first presenter the factory returns, thread-safely; a new component
    // instance starts a new cache.
    this.provideSunriseSunsetPresenterProvider = DoubleCheck.provider(SunriseSunsetViewModule_ProvideSunriseSunsetPresenterFactory.create(sunriseSunsetViewModuleParam));
  }

  @Override
  public void inject(SunriseSunsetPresenter presenter) {
    injectSunriseSunsetPresenter(presenter);
  }

  @Override
  public void inject(SunriseSunsetFragment fragment) {
    injectSunriseSunsetFragment(fragment);
  }

  /**
   * Each value comes from the parent component; a null return throws a NullPointerException with
   * the message shown instead of leaving the field unset.
   */
  private SunriseSunsetPresenter injectSunriseSunsetPresenter(SunriseSunsetPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    SunriseSunsetPresenter_MembersInjector.injectDataManagerProvider(instance, Preconditions.checkNotNull(appComponentsInjector.appDataManagerProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SunriseSunsetFragment injectSunriseSunsetFragment(SunriseSunsetFragment instance) {
    // This sets only the fragment's presenter reference; the presenter's own fields are filled
    // when inject(SunriseSunsetPresenter) is called.
    SunriseSunsetFragment_MembersInjector.injectPresenter(instance, provideSunriseSunsetPresenterProvider.get());
    SunriseSunsetFragment_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private SunriseSunsetViewModule sunriseSunsetViewModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder sunriseSunsetViewModule(SunriseSunsetViewModule sunriseSunsetViewModule) {
      // Null is rejected here with a NullPointerException, not later at build.
      this.sunriseSunsetViewModule = Preconditions.checkNotNull(sunriseSunsetViewModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    /**
     * An unset module is replaced by a new default one, while a missing parent makes
     * checkBuilderRequirement throw an IllegalStateException.
     */
    public SunriseSunsetViewComponentsInjector build() {
      if (sunriseSunsetViewModule == null) {
        this.sunriseSunsetViewModule = new SunriseSunsetViewModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerSunriseSunsetViewComponentsInjector(sunriseSunsetViewModule, appComponentsInjector);
    }
  }
}
