/*
 * Builds the compact info component from an optional CompactInfoModule and a required
 * AppComponentsInjector. The constructor wires the providers once in initialize. Each inject
 * method then fills the target's fields. App-level bindings are read from the app component on
 * every call and rejected if null. The presenter and location holder come from DoubleCheck
 * providers, so each is created once per component.
 */
package com.valdara.android.radar.ui.compactinfo;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand in the form Dagger generates for CompactViewComponentsInjector: the app component
 * supplies the shared bindings and CompactInfoModule the scoped presenter and location holder.
 */
public final class DaggerCompactViewComponentsInjector implements CompactViewComponentsInjector {
  /**
   * Kept after construction because every inject call asks the app component for its bindings
   * again instead of caching them.
   */
  private final AppComponentsInjector appComponentsInjector;

  /**
   * Wrapped in DoubleCheck: the first get creates the presenter, and later gets from either
   * fragment kind return that same instance for as long as this component lives.
   */
  private Provider<CompactInfoWithTitlePresenter> provideCompactInfoPresenterProvider;

  /**
   * Unscoped: each get asks the app component again. It only feeds the module factory below.
   */
  private Provider<CurrentLocationDataHolder> appLocationDataHolderProvider;

  /**
   * Single per component through DoubleCheck. Its factory holds the provider rather than a holder,
   * so no holder is fetched until the first get.
   */
  private Provider<DataHolder<LocationInfo>> provideAppLocationDataHolderProvider;

  private DaggerCompactViewComponentsInjector(
      CompactInfoModule compactInfoModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    // Runs in the constructor because the provider fields are not final and every inject method
    // reads them.
    initialize(compactInfoModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final CompactInfoModule compactInfoModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    this.provideCompactInfoPresenterProvider =
        DoubleCheck.provider(
            CompactInfoModule_ProvideCompactInfoPresenterFactory.create(compactInfoModuleParam));
    // Created before the next provider because that factory takes this provider as its input.
    this.appLocationDataHolderProvider =
        new AppLocationDataHolderProvider(appComponentsInjectorParam);
    this.provideAppLocationDataHolderProvider =
        DoubleCheck.provider(
            CompactInfoModule_ProvideAppLocationDataHolderFactory.create(
                compactInfoModuleParam, appLocationDataHolderProvider));
  }

  @Override
  public void inject(CompactInfoPresenter presenter) {
    injectCompactInfoPresenter(presenter);
  }

  @Override
  public void inject(CompactInfoWithTitlePresenter presenter) {
    injectCompactInfoWithTitlePresenter(presenter);
  }

  @Override
  public void inject(CompactInfoFragment fragment) {
    injectCompactInfoFragment(fragment);
  }

  @Override
  public void inject(CompactInfoWithTitleFragment fragment) {
    injectCompactInfoWithTitleFragment(fragment);
  }

  /**
   * Shared by both presenter kinds: it sets the BasePresenter fields, then the BaseInfoPresenter
   * fields. A null from any app component method throws NullPointerException with the given
   * message.
   */
  private void injectBaseInfoPresenter(BaseInfoPresenter<?> instance) {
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
    BaseInfoPresenter_MembersInjector.injectAppDataManagerProvider(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.appDataManagerProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BaseInfoPresenter_MembersInjector.injectAppSettingsHolder(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.appSettingsHolder(),
            "Cannot return null from a non-@Nullable component method"));
    BaseInfoPresenter_MembersInjector.injectTurboDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.turboDataManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The plain presenter needs only the shared base fields.
   */
  private CompactInfoPresenter injectCompactInfoPresenter(CompactInfoPresenter instance) {
    injectBaseInfoPresenter(instance);
    return instance;
  }

  private CompactInfoWithTitlePresenter injectCompactInfoWithTitlePresenter(
      CompactInfoWithTitlePresenter instance) {
    injectBaseInfoPresenter(instance);
    // Takes the scoped holder, so every presenter this component injects shares one location
    // holder.
    CompactInfoWithTitlePresenter_MembersInjector.injectCurrentLocationHolder(
        instance, provideAppLocationDataHolderProvider.get());
    CompactInfoWithTitlePresenter_MembersInjector.injectSavedLocationInfosEditor(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.locationInfosEditor(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Both fragment kinds get their presenter from the same scoped provider, so they share one
   * CompactInfoWithTitlePresenter instance.
   */
  private CompactInfoFragment injectCompactInfoFragment(CompactInfoFragment instance) {
    BaseCompactInfoFragment_MembersInjector.injectPresenter(
        instance, provideCompactInfoPresenterProvider.get());
    return instance;
  }

  private CompactInfoWithTitleFragment injectCompactInfoWithTitleFragment(
      CompactInfoWithTitleFragment instance) {
    BaseCompactInfoFragment_MembersInjector.injectPresenter(
        instance, provideCompactInfoPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private CompactInfoModule compactInfoModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    public Builder compactInfoModule(CompactInfoModule compactInfoModule) {
      // A null argument fails here at once, not later at build.
      this.compactInfoModule = Preconditions.checkNotNull(compactInfoModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public CompactViewComponentsInjector build() {
      // The module is optional: a default one is created when none was set.
      if (compactInfoModule == null) {
        this.compactInfoModule = new CompactInfoModule();
      }
      // The app component is required; build throws IllegalStateException if it was never set.
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerCompactViewComponentsInjector(compactInfoModule, appComponentsInjector);
    }
  }

  /**
   * Adapts the app component's appLocationDataHolder method to a Provider, so the module factory
   * can call it lazily; each get asks again and rejects null.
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
