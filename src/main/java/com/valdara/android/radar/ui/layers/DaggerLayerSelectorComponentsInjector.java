/*
 * Builds the objects for the layer group selector, layer settings and layer options screens. The
 * builder needs an AppComponentsInjector and takes an optional screen module. The constructor
 * makes one presenter provider per screen from that module, and each inject overload fills one
 * screen's fields. Screens get their presenter from the matching provider, while presenters get
 * the app, the event bus and, for two of them, the layer settings manager from the app injector.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;
import com.valdara.android.radar.ui.layers.layersettings.LayerOptionPresenter;
import com.valdara.android.radar.ui.layers.layersettings.LayerOptionsActivity;
import com.valdara.android.radar.ui.layers.layersettings.LayerOptionsActivity_MembersInjector;
import com.valdara.android.radar.ui.layers.layersettings.LayerSettingsActivity;
import com.valdara.android.radar.ui.layers.layersettings.LayerSettingsActivity_MembersInjector;
import com.valdara.android.radar.ui.layers.layersettings.LayerSettingsPresenter;
import com.valdara.android.radar.ui.layers.layersettings.LayerSettingsPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLayerSelectorComponentsInjector implements LayerSelectorComponentsInjector {
  /**
   * Each provider is wrapped in DoubleCheck, so the first get() calls the module factory and later
   * calls return that same presenter for the life of this injector.
   */
  private Provider<LayerGroupSelectorPresenter> provideLayerSelectorPresenterProvider;

  private Provider<LayerSettingsPresenter> provideLayerSettingsPresenterProvider;

  private Provider<LayerOptionPresenter> provideLayerOptionPresenterProvider;

  /**
   * Source of app-wide dependencies, queried afresh on every presenter or activity injection.
   */
  private final AppComponentsInjector appComponentsInjector;

  private DaggerLayerSelectorComponentsInjector(
      LayerGroupSelectorScreenModule layerGroupSelectorScreenModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    // The inject methods read the provider fields, so initialize has to run here before any of
    // them can be used.
    initialize(layerGroupSelectorScreenModuleParam, appComponentsInjectorParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final LayerGroupSelectorScreenModule layerGroupSelectorScreenModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    // All three providers use the same module instance, so the module passed to the builder
    // decides how each presenter is made.
    this.provideLayerSelectorPresenterProvider = DoubleCheck
        .provider(LayerGroupSelectorScreenModule_ProvideLayerSelectorPresenterFactory.create(layerGroupSelectorScreenModuleParam));
    this.provideLayerSettingsPresenterProvider = DoubleCheck
        .provider(LayerGroupSelectorScreenModule_ProvideLayerSettingsPresenterFactory.create(layerGroupSelectorScreenModuleParam));
    this.provideLayerOptionPresenterProvider = DoubleCheck
        .provider(LayerGroupSelectorScreenModule_ProvideLayerOptionPresenterFactory.create(layerGroupSelectorScreenModuleParam));
  }

  @Override
  public void inject(LayerGroupSelectorFragment layerSelectorFragment) {
    injectLayerGroupSelectorFragment(layerSelectorFragment);
  }

  @Override
  public void inject(LayerGroupSelectorPresenter layerGroupSelectorPresenter) {
    injectLayerGroupSelectorPresenter(layerGroupSelectorPresenter);
  }

  @Override
  public void inject(LayerSettingsActivity layerSettingsActivity) {
    injectLayerSettingsActivity(layerSettingsActivity);
  }

  @Override
  public void inject(LayerSettingsPresenter layerSettingsPresenter) {
    injectLayerSettingsPresenter(layerSettingsPresenter);
  }

  @Override
  public void inject(LayerOptionsActivity layerOptionsActivity) {
    injectLayerOptionsActivity(layerOptionsActivity);
  }

  @Override
  public void inject(LayerOptionPresenter layerOptionPresenter) {
    injectLayerOptionPresenter(layerOptionPresenter);
  }

  private LayerGroupSelectorFragment injectLayerGroupSelectorFragment(
      LayerGroupSelectorFragment instance) {
    // Only the presenter field is set here; the presenter's own fields are filled by the presenter
    // overload of inject.
    LayerGroupSelectorFragment_MembersInjector.injectPresenter(instance, provideLayerSelectorPresenterProvider.get());
    return instance;
  }

  private LayerGroupSelectorPresenter injectLayerGroupSelectorPresenter(
      LayerGroupSelectorPresenter instance) {
    // Each app dependency passes through checkNotNull, so a null from the app injector fails
    // injection with this message instead of leaving a null field.
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    LayerGroupSelectorPresenter_MembersInjector.injectLayerSettingsManager(instance, Preconditions.checkNotNull(appComponentsInjector.layerSettingsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LayerSettingsActivity injectLayerSettingsActivity(LayerSettingsActivity instance) {
    // Activities also receive the app settings holder, which the fragment path does not set.
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    LayerSettingsActivity_MembersInjector.injectPresenter(instance, provideLayerSettingsPresenterProvider.get());
    return instance;
  }

  private LayerSettingsPresenter injectLayerSettingsPresenter(LayerSettingsPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    LayerSettingsPresenter_MembersInjector.injectLayerSettingsManager(instance, Preconditions.checkNotNull(appComponentsInjector.layerSettingsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LayerOptionsActivity injectLayerOptionsActivity(LayerOptionsActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    LayerOptionsActivity_MembersInjector.injectPresenter(instance, provideLayerOptionPresenterProvider.get());
    return instance;
  }

  private LayerOptionPresenter injectLayerOptionPresenter(LayerOptionPresenter instance) {
    // Unlike the other two presenters, the options presenter gets no layer settings manager.
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the constructor's inputs; both setters reject null at once.
   */
  public static final class Builder {
    private LayerGroupSelectorScreenModule layerGroupSelectorScreenModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder layerGroupSelectorScreenModule(LayerGroupSelectorScreenModule layerGroupSelectorScreenModule) {
      this.layerGroupSelectorScreenModule = Preconditions.checkNotNull(layerGroupSelectorScreenModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public LayerSelectorComponentsInjector build() {
      // A missing screen module is replaced by a default instance, while a missing app injector
      // makes checkBuilderRequirement throw.
      if (layerGroupSelectorScreenModule == null) {
        this.layerGroupSelectorScreenModule = new LayerGroupSelectorScreenModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerLayerSelectorComponentsInjector(layerGroupSelectorScreenModule, appComponentsInjector);
    }
  }
}
