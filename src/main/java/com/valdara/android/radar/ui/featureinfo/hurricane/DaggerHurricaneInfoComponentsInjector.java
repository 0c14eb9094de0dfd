/*
 * Builds the hurricane info object graph. The builder takes the app-level injector and a module,
 * and the constructor wires one cached presenter provider. The two inject methods then fill
 * fields. Injecting the fragment only hands it that presenter, which is created with no fields
 * set. The presenter gets its app, event bus and units settings only when inject is called with
 * the presenter itself.
 */
package com.valdara.android.radar.ui.featureinfo.hurricane;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;
import com.valdara.android.radar.ui.featureinfo.AbstractFeatureWithLocationInfoPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

final class DaggerHurricaneInfoComponentsInjector implements HurricaneInfoComponentsInjector {
  /**
   * Wrapped in DoubleCheck, so every fragment injected by one component instance receives the same
   * presenter, while a new component yields a new presenter.
   */
  private Provider<HurricaneInfoPresenter> provideHurricaneInfoPresenterProvider;

  private final AppComponentsInjector appComponentsInjector;

  private DaggerHurricaneInfoComponentsInjector(HurricaneInfoModule hurricaneInfoModuleParam, AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    initialize(hurricaneInfoModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HurricaneInfoModule hurricaneInfoModuleParam, final AppComponentsInjector appComponentsInjectorParam) {
    // Runs once from the constructor; the factory calls the module's provide method, and
    // DoubleCheck keeps its first result for every later get().
    this.provideHurricaneInfoPresenterProvider = DoubleCheck.provider(HurricaneInfoModule_ProvideHurricaneInfoPresenterFactory.create(hurricaneInfoModuleParam));
  }

  @Override
  public void inject(HurricaneInfoFragment fragment) {
    injectHurricaneInfoFragment(fragment);
  }

  @Override
  public void inject(HurricaneInfoPresenter presenter) {
    injectHurricaneInfoPresenter(presenter);
  }

  private HurricaneInfoFragment injectHurricaneInfoFragment(HurricaneInfoFragment instance) {
    HurricaneInfoFragment_MembersInjector.injectPresenter(instance, provideHurricaneInfoPresenterProvider.get());
    return instance;
  }

  private HurricaneInfoPresenter injectHurricaneInfoPresenter(HurricaneInfoPresenter instance) {
    // Each value is read from the parent injector on every call, and checkNotNull throws a
    // NullPointerException with this message if the parent returns null, so the presenter never
    // receives a null dependency.
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractFeatureWithLocationInfoPresenter_MembersInjector.injectUnitsSettings(instance, Preconditions.checkNotNull(appComponentsInjector.unitSettings(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  static final class Builder {
    private HurricaneInfoModule hurricaneInfoModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder hurricaneInfoModule(HurricaneInfoModule hurricaneInfoModule) {
      // Setters reject null at once with a NullPointerException rather than leaving the failure to
      // build().
      this.hurricaneInfoModule = Preconditions.checkNotNull(hurricaneInfoModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    /**
     * The module is optional and defaults to a new one, but a missing app injector makes
     * checkBuilderRequirement throw an IllegalStateException.
     */
    public HurricaneInfoComponentsInjector build() {
      if (hurricaneInfoModule == null) {
        this.hurricaneInfoModule = new HurricaneInfoModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerHurricaneInfoComponentsInjector(hurricaneInfoModule, appComponentsInjector);
    }
  }
}
