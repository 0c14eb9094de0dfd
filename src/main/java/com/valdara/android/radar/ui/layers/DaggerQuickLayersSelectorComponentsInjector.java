/*
 * Builds the objects for the quick layers selector. The builder needs an AppComponentsInjector and
 * falls back to a default QuickLayersSelectorModule. That module supplies a single presenter
 * provider: the fragment gets its presenter from it, and injecting the presenter fills the app,
 * the event bus and the layer settings manager from the app injector.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerQuickLayersSelectorComponentsInjector implements QuickLayersSelectorComponentsInjector {
  /**
   * DoubleCheck makes get() return one presenter per injector, created on first use.
   */
  private Provider<QuickLayersSelectorPresenter> provideQuickLayersSelectorPresenterProvider;

  private final AppComponentsInjector appComponentsInjector;

  private DaggerQuickLayersSelectorComponentsInjector(
      QuickLayersSelectorModule quickLayersSelectorModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    // The provider must be set here because inject(QuickLayersSelectorFragment) reads it.
    initialize(quickLayersSelectorModuleParam, appComponentsInjectorParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final QuickLayersSelectorModule quickLayersSelectorModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    this.provideQuickLayersSelectorPresenterProvider = DoubleCheck
        .provider(QuickLayersSelectorModule_ProvideQuickLayersSelectorPresenterFactory.create(quickLayersSelectorModuleParam));
  }

  @Override
  public void inject(QuickLayersSelectorFragment quickLayersSelectorFragment) {
    injectQuickLayersSelectorFragment(quickLayersSelectorFragment);
  }

  @Override
  public void inject(QuickLayersSelectorPresenter quickLayersSelectorPresenter) {
    injectQuickLayersSelectorPresenter(quickLayersSelectorPresenter);
  }

  private QuickLayersSelectorFragment injectQuickLayersSelectorFragment(
      QuickLayersSelectorFragment instance) {
    // Only the fragment's presenter field is set; the presenter's own dependencies come from the
    // presenter overload of inject.
    QuickLayersSelectorFragment_MembersInjector.injectPresenter(instance, provideQuickLayersSelectorPresenterProvider.get());
    return instance;
  }

  private QuickLayersSelectorPresenter injectQuickLayersSelectorPresenter(
      QuickLayersSelectorPresenter instance) {
    // checkNotNull turns a null from the app injector into an immediate failure carrying this
    // message.
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    QuickLayersSelectorPresenter_MembersInjector.injectLayerSettingsManager(instance, Preconditions.checkNotNull(appComponentsInjector.layerSettingsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private QuickLayersSelectorModule quickLayersSelectorModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder quickLayersSelectorModule(QuickLayersSelectorModule quickLayersSelectorModule) {
      this.quickLayersSelectorModule = Preconditions.checkNotNull(quickLayersSelectorModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public QuickLayersSelectorComponentsInjector build() {
      // Without an explicit module, a default one is created.
      if (quickLayersSelectorModule == null) {
        this.quickLayersSelectorModule = new QuickLayersSelectorModule();
      }
      // Throws if appComponentsInjector was never set.
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerQuickLayersSelectorComponentsInjector(quickLayersSelectorModule, appComponentsInjector);
    }
  }
}
