/*
 * Builds the splash screen's dependency graph: the presenter comes from SplashScreenModule and all
 * other values come from the app-level injector. inject fills either the activity's fields or the
 * presenter's fields. The activity receives a settings holder, the presenter and a privacy
 * manager; the presenter receives only its app and event bus. Each value taken from the app
 * injector is checked for null at injection time, so a null fails there with the given message.
 */
package com.valdara.android.radar.ui.splash;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSplashComponentsInjector implements SplashComponentsInjector {
  /**
   * Wrapped in DoubleCheck, so every get() on this component returns the same presenter instance,
   * created on first use.
   */
  private Provider<SplashScreenPresenter> provideSplashScreenPresenterProvider;

  private final AppComponentsInjector appComponentsInjector;

  private DaggerSplashComponentsInjector(SplashScreenModule splashScreenModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    // The app injector is kept for use at injection time, while the module is used only once in
    // initialize.
    this.appComponentsInjector = appComponentsInjectorParam;
    initialize(splashScreenModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final SplashScreenModule splashScreenModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    this.provideSplashScreenPresenterProvider = DoubleCheck.provider(SplashScreenModule_ProvideSplashScreenPresenterFactory.create(splashScreenModuleParam));
  }

  @Override
  public void inject(SplashScreenActivity splashScreenActivity) {
    injectSplashScreenActivity(splashScreenActivity);
  }

  @Override
  public void inject(SplashScreenPresenter splashScreenPresenter) {
    injectSplashScreenPresenter(splashScreenPresenter);
  }

  private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    SplashScreenActivity_MembersInjector.injectPresenter(instance, provideSplashScreenPresenterProvider.get());
    SplashScreenActivity_MembersInjector.injectPrivacyManager(instance, Preconditions.checkNotNull(appComponentsInjector.privacyManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SplashScreenPresenter injectSplashScreenPresenter(SplashScreenPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private SplashScreenModule splashScreenModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder splashScreenModule(SplashScreenModule splashScreenModule) {
      // Each setter rejects null at once, so a bad value is caught when it is set rather than at
      // build.
      this.splashScreenModule = Preconditions.checkNotNull(splashScreenModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    /**
     * The module is optional and defaults to a new SplashScreenModule; the app injector is
     * required, and build fails if it was never set.
     */
    public SplashComponentsInjector build() {
      if (splashScreenModule == null) {
        this.splashScreenModule = new SplashScreenModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerSplashComponentsInjector(splashScreenModule, appComponentsInjector);
    }
  }
}
