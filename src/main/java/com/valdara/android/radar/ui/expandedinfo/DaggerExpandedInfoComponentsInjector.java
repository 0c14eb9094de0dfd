/*
 * Builds the dependency graph for the expanded info screen. The Builder collects an optional
 * module and the required app-level injector. The constructor creates the providers in initialize,
 * and the two inject methods fill fields on an activity or a presenter. The presenter and
 * location-holder providers are wrapped in DoubleCheck, so one component instance hands out a
 * single presenter and a single holder. Every other value is read from the app injector at each
 * injection and checked for null there.
 */
package com.valdara.android.radar.ui.expandedinfo;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerExpandedInfoComponentsInjector implements ExpandedInfoComponentsInjector {
  private final AppComponentsInjector appComponentsInjector;

  /**
   * Cached through DoubleCheck: the first get creates the presenter and later gets return that
   * same object, so the activity gets this instance.
   */
  private Provider<ExpandedInfoPresenter> provideExpandedInfoPresenterProvider;

  /**
   * Reads the current location holder from the app injector on each get, without caching.
   */
  private Provider<CurrentLocationDataHolder> appLocationDataHolderProvider;

  /**
   * Cached location holder typed as DataHolder<LocationInfo>; it feeds the presenter's
   * current-location field.
   */
  private Provider<DataHolder<LocationInfo>> provideAppLocationDataHolderProvider;

  private DaggerExpandedInfoComponentsInjector(
      ExpandedInfoModule expandedInfoModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    initialize(expandedInfoModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: appLocationDataHolderProvider must exist before it is handed to the factory
   * that builds provideAppLocationDataHolderProvider.
   */
  private void initialize(
      final ExpandedInfoModule expandedInfoModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    this.provideExpandedInfoPresenterProvider =
        DoubleCheck.provider(
            ExpandedInfoModule_ProvideExpandedInfoPresenterFactory.create(
                expandedInfoModuleParam));
    this.appLocationDataHolderProvider =
        new AppLocationDataHolderProvider(appComponentsInjectorParam);
    this.provideAppLocationDataHolderProvider =
        DoubleCheck.provider(
            ExpandedInfoModule_ProvideAppLocationDataHolderFactory.create(
                expandedInfoModuleParam, appLocationDataHolderProvider));
  }

  @Override
  public void inject(ExpandedInfoActivity activity) {
    injectExpandedInfoActivity(activity);
  }

  @Override
  public void inject(ExpandedInfoPresenter presenter) {
    injectExpandedInfoPresenter(presenter);
  }

  /**
   * The base-class settings holder is set before the presenter. A null from the app injector stops
   * injection with a NullPointerException from checkNotNull.
   */
  private ExpandedInfoActivity injectExpandedInfoActivity(ExpandedInfoActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.appSettingsHolder(),
            "Cannot return null from a non-@Nullable component method"));
    ExpandedInfoActivity_MembersInjector.injectPresenter(
        instance, provideExpandedInfoPresenterProvider.get());
    return instance;
  }

  /**
   * Base presenter fields are filled first, then the presenter's own. Each app-level value is
   * null-checked, so a missing value fails at injection time instead of at first use.
   */
  private ExpandedInfoPresenter injectExpandedInfoPresenter(ExpandedInfoPresenter instance) {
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
    ExpandedInfoPresenter_MembersInjector.injectSavedLocationInfosEditor(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.locationInfosEditor(),
            "Cannot return null from a non-@Nullable component method"));
    ExpandedInfoPresenter_MembersInjector.injectCurrentLocationHolder(
        instance, provideAppLocationDataHolderProvider.get());
    ExpandedInfoPresenter_MembersInjector.injectAppDataManagerProvider(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.appDataManagerProvider(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ExpandedInfoModule expandedInfoModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    /**
     * Null is rejected at once rather than at build time.
     */
    public Builder expandedInfoModule(ExpandedInfoModule expandedInfoModule) {
      this.expandedInfoModule = Preconditions.checkNotNull(expandedInfoModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    /**
     * The module is optional and defaults to a new one. The app injector is required, and
     * checkBuilderRequirement throws IllegalStateException if it was never set.
     */
    public ExpandedInfoComponentsInjector build() {
      if (expandedInfoModule == null) {
        this.expandedInfoModule = new ExpandedInfoModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerExpandedInfoComponentsInjector(expandedInfoModule, appComponentsInjector);
    }
  }

  /**
   * Adapts the app injector's appLocationDataHolder accessor to a Provider, so the module factory
   * can fetch it lazily and null-check it each time.
   */
  private static class AppLocationDataHolderProvider
      implements Provider<CurrentLocationDataHolder> {
    private final AppComponentsInjector appComponentsInjector;

    AppLocationDataHolderProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public CurrentLocationDataHolder get() {
      return Preconditions.checkNotNull(
          appComponentsInjector.appLocationDataHolder(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
