/*
 * Builds the compact-legend dependency graph. The Builder collects an optional
 * LegendCompactModule, which defaults to a new instance, and a required AppComponentsInjector. The
 * constructor then creates the presenter provider once, and the two inject methods fill fields on
 * a LegendCompactFragment or a LegendCompactPresenter. The fragment receives the scoped presenter
 * and the app's legend list. The presenter receives the app, event bus, settings holder and layer
 * settings manager, each read from AppComponentsInjector and rejected if null. Because the
 * provider is wrapped in DoubleCheck, every fragment injected through one component instance gets
 * the same presenter object.
 */
package com.valdara.android.radar.ui.legends.compact;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLegendCompactInjector implements LegendCompactInjector {
  /**
   * Set once in initialize. DoubleCheck caches the first presenter the module creates, so later
   * get() calls on this component return that same object.
   */
  private Provider<LegendCompactPresenter> provideLegendCompactPresenterProvider;

  private final AppComponentsInjector appComponentsInjector;

  private DaggerLegendCompactInjector(
      LegendCompactModule legendCompactModuleParam, AppComponentsInjector appComponentsInjector) {
    this.appComponentsInjector = appComponentsInjector;
    initialize(legendCompactModuleParam, appComponentsInjector);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final LegendCompactModule legendCompactModuleParam,
      final AppComponentsInjector appComponentsInjector) {
    this.provideLegendCompactPresenterProvider =
        DoubleCheck.provider(
            LegendCompactModule_ProvideLegendCompactPresenterFactory.create(
                legendCompactModuleParam));
  }

  @Override
  public void inject(LegendCompactFragment fragment) {
    injectLegendCompactFragment(fragment);
  }

  @Override
  public void inject(LegendCompactPresenter legendCompactPresenter) {
    injectLegendCompactPresenter(legendCompactPresenter);
  }

  private LegendCompactFragment injectLegendCompactFragment(LegendCompactFragment instance) {
    // The presenter comes from the cached provider, but the legend list is fetched again from the
    // app injector on every injection.
    LegendCompactFragment_MembersInjector.injectPresenter(
        instance, provideLegendCompactPresenterProvider.get());
    LegendCompactFragment_MembersInjector.injectLegendList(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.layerLegendList(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LegendCompactPresenter injectLegendCompactPresenter(
      LegendCompactPresenter instance) {
    // Base presenter fields (app, event bus) are set before the presenter's own fields. Each value
    // is null-checked, so a null from AppComponentsInjector throws a NullPointerException here
    // rather than failing later inside the presenter.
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
    LegendCompactPresenter_MembersInjector.injectAppSettingsHolder(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.appSettingsHolder(),
            "Cannot return null from a non-@Nullable component method"));
    LegendCompactPresenter_MembersInjector.injectLayerSettingsManager(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.layerSettingsManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private LegendCompactModule legendCompactModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    /**
     * Rejects null immediately, so the module can be missing at build time only if this setter was
     * never called.
     */
    public Builder legendCompactModule(LegendCompactModule legendCompactModule) {
      this.legendCompactModule = Preconditions.checkNotNull(legendCompactModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public LegendCompactInjector build() {
      // The module is optional and a fresh one is made when absent. The app injector has no
      // default: checkBuilderRequirement throws IllegalStateException if it was never set.
      if (legendCompactModule == null) {
        this.legendCompactModule = new LegendCompactModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerLegendCompactInjector(legendCompactModule, appComponentsInjector);
    }
  }
}
