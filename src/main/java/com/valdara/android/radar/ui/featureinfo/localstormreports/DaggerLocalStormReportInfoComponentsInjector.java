/*
 * Implements the storm-report info component. A builder collects the app-level injector and an
 * optional module. The constructor then creates a scoped presenter provider once, and the two
 * inject methods fill fields on the fragment and on the presenter. Each fragment injected through
 * one component instance receives the same presenter, because the factory is wrapped in
 * DoubleCheck. The presenter receives the app and the event bus from the app-level injector. If
 * either of those comes back null, injection throws.
 */
package com.valdara.android.radar.ui.featureinfo.localstormreports;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

final class DaggerLocalStormReportInfoComponentsInjector implements LocalStormReportInfoComponentsInjector {
  private final AppComponentsInjector appComponentsInjector;

  /**
   * Set once in initialize. DoubleCheck keeps the first presenter the module makes and returns it
   * on every later get, which is how the feature scope holds per component instance.
   */
  private Provider<LocalStormReportInfoPresenter> provideLocalStormReportInfoPresenterProvider;

  private DaggerLocalStormReportInfoComponentsInjector(
      LocalStormReportInfoModule localStormReportInfoModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    initialize(localStormReportInfoModuleParam, appComponentsInjectorParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final LocalStormReportInfoModule localStormReportInfoModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {

    this.provideLocalStormReportInfoPresenterProvider =
        DoubleCheck.provider(
            LocalStormReportInfoModule_ProvideLocalStormReportInfoPresenterFactory.create(
                localStormReportInfoModuleParam));
  }


  @Override
  public void inject(LocalStormReportInfoFragment fragment) {
    injectLocalStormReportInfoFragment(fragment);
    
  }
  
  @Override
  public void inject(LocalStormReportInfoPresenter presenter) {
    injectLocalStormReportInfoPresenter(presenter);
    
  }



  private LocalStormReportInfoFragment injectLocalStormReportInfoFragment(
      LocalStormReportInfoFragment instance) {

    // The presenter is created lazily on the first fragment injection. Later injections reuse the
    // cached instance from the provider.
    LocalStormReportInfoFragment_MembersInjector.injectPresenter(
        instance, provideLocalStormReportInfoPresenterProvider.get());
    return instance;
  }

  private LocalStormReportInfoPresenter injectLocalStormReportInfoPresenter(
      LocalStormReportInfoPresenter instance) {

    // Both values are read from the parent injector on every call and are not cached here.
    // checkNotNull throws NullPointerException with the given message if the parent returns null.
    BasePresenter_MembersInjector.injectApp(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.app(),
            "Cannot return null from a non-@Nullable component method"));


    BasePresenter_MembersInjector.injectEventBus(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.eventBus(),
            "Cannot return null from a non-@Nullable component method"));
    
    return instance;
  }
  


  static final class Builder {
    private LocalStormReportInfoModule localStormReportInfoModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    public Builder localStormReportInfoModule(
        LocalStormReportInfoModule localStormReportInfoModule) {
      // Both setters reject null at once with NullPointerException. A field can therefore only be
      // null in build() if its setter was never called.
      this.localStormReportInfoModule = Preconditions.checkNotNull(localStormReportInfoModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public LocalStormReportInfoComponentsInjector build() {
      // The module takes no arguments, so a fresh default replaces a missing one. The app injector
      // has no default, and checkBuilderRequirement throws IllegalStateException when it was never
      // set.
      if (localStormReportInfoModule == null) {
        this.localStormReportInfoModule = new LocalStormReportInfoModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerLocalStormReportInfoComponentsInjector(
          localStormReportInfoModule,
          appComponentsInjector);
    }
  }
}
