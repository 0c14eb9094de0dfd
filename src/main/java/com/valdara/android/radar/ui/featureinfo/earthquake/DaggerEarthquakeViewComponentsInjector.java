/*
 * Builds the object graph for the earthquake info screen: it fills the fragment's presenter field
 * and the presenter's app and event bus fields. The builder collects the module and the required
 * app-level injector, and the constructor wires a cached presenter provider. The two inject
 * methods then copy values into their targets. The app and event bus are read from the app-level
 * injector on every presenter injection, while the presenter is created on first request and
 * reused afterwards.
 */
package com.valdara.android.radar.ui.featureinfo.earthquake;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEarthquakeViewComponentsInjector implements EarthquakeViewComponentsInjector {
  /**
   * Wrapped in DoubleCheck, so the first get() creates the presenter and every later get() on this
   * component returns that same instance; a second built component gets its own presenter.
   */
  private Provider<EarthquakeInfoPresenter> provideEarthquakeInfoPresenterProvider;

  private final AppComponentsInjector appComponentsInjector;

  private DaggerEarthquakeViewComponentsInjector(EarthquakeInfoModule earthquakeInfoModule,
      AppComponentsInjector appComponentsInjector) {
    this.appComponentsInjector = appComponentsInjector;
    initialize(earthquakeInfoModule, appComponentsInjector);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final EarthquakeInfoModule earthquakeInfoModule,
      final AppComponentsInjector appComponentsInjector) {
    this.provideEarthquakeInfoPresenterProvider = DoubleCheck.provider(
        EarthquakeInfoModule_ProvideEarthquakeInfoPresenterFactory.create(earthquakeInfoModule));
  }

  @Override
  public void inject(EarthquakeInfoFragment fragment) {
    injectEarthquakeInfoFragment(fragment);
  }

  @Override
  public void inject(EarthquakeInfoPresenter presenter) {
    injectEarthquakeInfoPresenter(presenter);
  }

  /**
   * Only the presenter field is set here; the presenter's own fields stay empty until
   * inject(EarthquakeInfoPresenter) runs for it.
   */
  private EarthquakeInfoFragment injectEarthquakeInfoFragment(EarthquakeInfoFragment instance) {
    EarthquakeInfoFragment_MembersInjector.injectPresenter(instance, provideEarthquakeInfoPresenterProvider.get());
    return instance;
  }

  private EarthquakeInfoPresenter injectEarthquakeInfoPresenter(EarthquakeInfoPresenter instance) {
    // A null app or event bus throws NullPointerException with the given message instead of being
    // stored.
    BasePresenter_MembersInjector.injectApp(
        instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(
        instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private EarthquakeInfoModule earthquakeInfoModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder earthquakeInfoModule(EarthquakeInfoModule earthquakeInfoModule) {
      this.earthquakeInfoModule = Preconditions.checkNotNull(earthquakeInfoModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    /**
     * The module is optional and falls back to a fresh instance, but a missing app-level injector
     * makes checkBuilderRequirement throw IllegalStateException; the setters already reject null
     * with NullPointerException.
     */
    public EarthquakeViewComponentsInjector build() {
      if (earthquakeInfoModule == null) {
        this.earthquakeInfoModule = new EarthquakeInfoModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerEarthquakeViewComponentsInjector(earthquakeInfoModule, appComponentsInjector);
    }
  }
}
