/*
 * Builds the dependency graph for the sub-layer selector screen. The builder needs an app-level
 * component and makes a default selector module when none is given. Injecting a fragment gives it
 * the one cached presenter and the app's event bus. Injecting a presenter fills in the app, event
 * bus, layer-settings manager and context, all read from the app component.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSubLayerComponentsInjector implements SubLayerComponentsInjector {
  private Provider<SubLayerSelectorPresenter> provideLayerSelectorPresenterProvider;

  private final AppComponentsInjector appComponentsInjector;

  private DaggerSubLayerComponentsInjector(SubLayerSelectorModule subLayerSelectorModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    // Runs after appComponentsInjector is assigned, so the graph is complete once the constructor
    // returns.
    initialize(subLayerSelectorModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final SubLayerSelectorModule subLayerSelectorModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    // DoubleCheck caches the first presenter the factory creates, so every fragment injected
    // through this component instance gets that same presenter.
    this.provideLayerSelectorPresenterProvider =
        DoubleCheck.provider(
            SubLayerSelectorModule_ProvideLayerSelectorPresenterFactory.create(
                subLayerSelectorModuleParam));
  }

  @Override
  public void inject(SubLayerSelectorFragment subLayerSelectorFragment) {
    injectSubLayerSelectorFragment(subLayerSelectorFragment);
  }

  @Override
  public void inject(SubLayerSelectorPresenter subLayerSelectorPresenter) {
    injectSubLayerSelectorPresenter(subLayerSelectorPresenter);
  }

  private SubLayerSelectorFragment injectSubLayerSelectorFragment(
      SubLayerSelectorFragment instance) {
    // The presenter comes from the cached provider. Passing a fragment through inject does not by
    // itself inject that presenter's own members.
    SubLayerSelectorFragment_MembersInjector.injectPresenter(
        instance, provideLayerSelectorPresenterProvider.get());
    SubLayerSelectorFragment_MembersInjector.injectEventBus(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.eventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SubLayerSelectorPresenter injectSubLayerSelectorPresenter(
      SubLayerSelectorPresenter instance) {
    // Values are taken from the app component on each injection, so their lifetime depends on that
    // component.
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
    SubLayerSelectorPresenter_MembersInjector.injectLayerSettingsManager(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.layerSettingsManager(),
            "Cannot return null from a non-@Nullable component method"));
    SubLayerSelectorPresenter_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.context(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private SubLayerSelectorModule subLayerSelectorModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    public SubLayerComponentsInjector build() {
      // The module is optional: a fresh default module is created when the caller sets none.
      if (subLayerSelectorModule == null) {
        this.subLayerSelectorModule = new SubLayerSelectorModule();
      }
      // The app component is required, and build fails with this error when it is missing.
      if (appComponentsInjector == null) {
        throw new IllegalStateException(
            AppComponentsInjector.class.getCanonicalName() + " must be set");
      }
      return new DaggerSubLayerComponentsInjector(subLayerSelectorModule, appComponentsInjector);
    }

    public Builder subLayerSelectorModule(SubLayerSelectorModule subLayerSelectorModule) {
      this.subLayerSelectorModule = Preconditions.checkNotNull(subLayerSelectorModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }
  }
}
