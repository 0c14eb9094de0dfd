/*
 * Assembles the legend screen's dependency graph. The Builder takes a required
 * AppComponentsInjector and an optional LegendFullModule, and the constructor wires a caching
 * presenter provider from the module. inject(fragment) hands the fragment that one presenter.
 * inject(presenter) fills the presenter's app-wide dependencies by asking the
 * AppComponentsInjector for each one at call time.
 */
package com.valdara.android.radar.ui.legends.full;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLegendFullInjector implements LegendFullInjector {
  /**
   * Kept for the life of the component because every presenter injection reads its dependencies
   * from it afresh.
   */
  private final AppComponentsInjector appComponentsInjector;

  private Provider<LegendFullPresenter> provideLegendFullPresenterProvider;

  private DaggerLegendFullInjector(LegendFullModule legendFullModuleParam, AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    initialize(legendFullModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final LegendFullModule legendFullModuleParam, final AppComponentsInjector appComponentsInjectorParam) {
    // DoubleCheck caches the first presenter the module creates, so every later fragment injection
    // from this component receives that same instance rather than a new one.
    this.provideLegendFullPresenterProvider = DoubleCheck.provider(LegendFullModule_ProvideLegendFullPresenterFactory.create(legendFullModuleParam));
  }

  @Override
  public void inject(LegendFullFragment fragment) {
    injectLegendFullFragment(fragment);
  }

  @Override
  public void inject(LegendFullPresenter presenter) {
    injectLegendFullPresenter(presenter);
  }

  private LegendFullFragment injectLegendFullFragment(LegendFullFragment instance) {
    LegendFullFragment_MembersInjector.injectPresenter(instance, provideLegendFullPresenterProvider.get());
    return instance;
  }

  private LegendFullPresenter injectLegendFullPresenter(LegendFullPresenter instance) {
    // Each dependency is null-checked as it is read. A null from the app component stops injection
    // with a NullPointerException carrying this message instead of being stored in the presenter.
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    LegendFullPresenter_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    LegendFullPresenter_MembersInjector.injectLayerSettingsManager(instance, Preconditions.checkNotNull(appComponentsInjector.layerSettingsManager(), "Cannot return null from a non-@Nullable component method"));
    LegendFullPresenter_MembersInjector.injectLegendList(instance, Preconditions.checkNotNull(appComponentsInjector.layerLegendList(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private LegendFullModule legendFullModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    /**
     * Rejects null right away; leaving this unset instead makes build() fall back to a fresh
     * default module.
     */
    public Builder legendFullModule(LegendFullModule legendFullModule) {
      this.legendFullModule = Preconditions.checkNotNull(legendFullModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public LegendFullInjector build() {
      if (legendFullModule == null) {
        this.legendFullModule = new LegendFullModule();
      }
      // The app component has no default, so building without it fails here with an
      // IllegalStateException.
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerLegendFullInjector(legendFullModule, appComponentsInjector);
    }
  }
}
