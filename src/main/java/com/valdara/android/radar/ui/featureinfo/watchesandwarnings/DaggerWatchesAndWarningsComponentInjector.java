/*
 * Builds the watches-and-warnings component. The Builder collects a required AppComponentsInjector
 * and an optional module, and the constructor wires a memoised presenter provider from the module.
 * Injecting a fragment hands it the component's presenter instance, while injecting a presenter
 * fills its app and event bus from the app-level injector. Because the presenter provider is
 * wrapped once per component, every fragment injected through the same component gets the same
 * presenter.
 */
package com.valdara.android.radar.ui.featureinfo.watchesandwarnings;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWatchesAndWarningsComponentInjector
    implements WatchesAndWarningsComponentInjector {
  private final AppComponentsInjector appComponentsInjector;

  private Provider<WatchesAndWarningsInfoPresenter>
      provideWatchesAndWarningsInfoPresenterProvider;

  private DaggerWatchesAndWarningsComponentInjector(
      WatchesAndWarningsModule watchesAndWarningsModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    initialize(watchesAndWarningsModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final WatchesAndWarningsModule watchesAndWarningsModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    // DoubleCheck memoises the module factory, so the module method runs at most once per
    // component instance and later get() calls return that same presenter.
    this.provideWatchesAndWarningsInfoPresenterProvider =
        DoubleCheck.provider(
            WatchesAndWarningsModule_ProvideWatchesAndWarningsInfoPresenterFactory.create(
                watchesAndWarningsModuleParam));
  }

  @Override
  public void inject(
      WatchesAndWarningsInfoFragment watchesAndWarningsInfoFragmentBaseSecondaryInfoFragment) {
    injectWatchesAndWarningsInfoFragment(watchesAndWarningsInfoFragmentBaseSecondaryInfoFragment);
  }

  @Override
  public void inject(WatchesAndWarningsInfoPresenter watchesAndWarningsInfoPresenter) {
    injectWatchesAndWarningsInfoPresenter(watchesAndWarningsInfoPresenter);
  }

  /**
   * Only the presenter field is set here; the presenter's own app and event bus come through the
   * separate inject(WatchesAndWarningsInfoPresenter) path.
   */
  private WatchesAndWarningsInfoFragment injectWatchesAndWarningsInfoFragment(
      WatchesAndWarningsInfoFragment instance) {
    WatchesAndWarningsInfoFragment_MembersInjector.injectPresenter(
        instance, provideWatchesAndWarningsInfoPresenterProvider.get());
    return instance;
  }

  private WatchesAndWarningsInfoPresenter injectWatchesAndWarningsInfoPresenter(
      WatchesAndWarningsInfoPresenter instance) {
    // checkNotNull turns a null from the app injector into a NullPointerException with this
    // message, rather than letting a null field through.
    BasePresenter_MembersInjector.injectApp(
        instance, Preconditions.checkNotNull(
            appComponentsInjector.app(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(
        instance, Preconditions.checkNotNull(
            appComponentsInjector.eventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private WatchesAndWarningsModule watchesAndWarningsModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    public Builder watchesAndWarningsModule(WatchesAndWarningsModule watchesAndWarningsModule) {
      // Null is rejected at set time, so a bad argument fails here rather than at build.
      this.watchesAndWarningsModule = Preconditions.checkNotNull(watchesAndWarningsModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public WatchesAndWarningsComponentInjector build() {
      // The module may be omitted, in which case a default one is created. The app injector has no
      // default, and checkBuilderRequirement throws IllegalStateException if it was never set.
      if (watchesAndWarningsModule == null) {
        this.watchesAndWarningsModule = new WatchesAndWarningsModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerWatchesAndWarningsComponentInjector(
          watchesAndWarningsModule, appComponentsInjector);
    }
  }
}
