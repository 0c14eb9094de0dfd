/*
 * Wires the forecast screen's three presenters and their fragments. The Builder takes an optional
 * ForecastViewModule, using a fresh one if none is set, and a required AppComponentsInjector. The
 * constructor then runs initialize, which wraps each module factory so the view bus and each
 * presenter are built once per component and shared. Each inject overload forwards to a private
 * method. Presenters get the app and event bus from the app injector plus the shared forecast view
 * bus, and the daily and hourly ones also get location, settings and data-manager dependencies.
 * Fragments get only the component's single presenter of the matching type.
 */
package com.valdara.android.radar.ui.forecast;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DaggerForecastViewComponentsInjector implements ForecastViewComponentsInjector {
  /**
   * One instance serves all three presenters, so the main, daily and hourly presenters always
   * receive the same forecast view bus from a given component.
   */
  private Provider<EventBus> provideForecastViewBusProvider;

  private Provider<ForecastPresenter> provideForecastPresenterProvider;

  private Provider<ForecastDailyPresenter> provideForecastDailyPresenterProvider;

  private Provider<ForecastHourlyPresenter> provideForecastHourlyPresenterProvider;

  private final AppComponentsInjector appComponentsInjector;

  private DaggerForecastViewComponentsInjector(ForecastViewModule forecastViewModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    initialize(forecastViewModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ForecastViewModule forecastViewModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    // DoubleCheck.provider memoizes: the first get calls the module factory, and every later get
    // returns that same object, even across threads.
    this.provideForecastViewBusProvider = DoubleCheck.provider(ForecastViewModule_ProvideForecastViewBusFactory.create(forecastViewModuleParam));
    this.provideForecastPresenterProvider = DoubleCheck.provider(ForecastViewModule_ProvideForecastPresenterFactory.create(forecastViewModuleParam));
    this.provideForecastDailyPresenterProvider = DoubleCheck.provider(ForecastViewModule_ProvideForecastDailyPresenterFactory.create(forecastViewModuleParam));
    this.provideForecastHourlyPresenterProvider = DoubleCheck.provider(ForecastViewModule_ProvideForecastHourlyPresenterFactory.create(forecastViewModuleParam));
  }

  @Override
  public void inject(ForecastPresenter presenter) {
    injectForecastPresenter(presenter);
  }

  @Override
  public void inject(ForecastFragment fragment) {
    injectForecastFragment(fragment);
  }

  @Override
  public void inject(ForecastDailyPresenter presenter) {
    injectForecastDailyPresenter(presenter);
  }

  @Override
  public void inject(ForecastDailyFragment fragment) {
    injectForecastDailyFragment(fragment);
  }

  @Override
  public void inject(ForecastHourlyPresenter presenter) {
    injectForecastHourlyPresenter(presenter);
  }

  @Override
  public void inject(ForecastHourlyFragment fragment) {
    injectForecastHourlyFragment(fragment);
  }

  private ForecastPresenter injectForecastPresenter(ForecastPresenter instance) {
    // App-level values are fetched from the app injector on every injection and are not cached
    // here. A null from it throws NullPointerException with the quoted message.
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    ForecastPresenter_MembersInjector.injectForecastViewBus(instance, provideForecastViewBusProvider.get());
    return instance;
  }

  private ForecastFragment injectForecastFragment(ForecastFragment instance) {
    // This sets only the fragment's field. The presenter's own members are filled only when inject
    // is called with that presenter.
    ForecastFragment_MembersInjector.injectPresenter(instance, provideForecastPresenterProvider.get());
    return instance;
  }

  private ForecastDailyPresenter injectForecastDailyPresenter(ForecastDailyPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    ForecastDailyPresenter_MembersInjector.injectForecastViewBus(instance, provideForecastViewBusProvider.get());
    // The daily presenter additionally needs location features, app settings and the data manager
    // provider, all taken from the app injector.
    ForecastDailyPresenter_MembersInjector.injectLocationFeatureProvider(instance, Preconditions.checkNotNull(appComponentsInjector.locationFeatureProvider(), "Cannot return null from a non-@Nullable component method"));
    ForecastDailyPresenter_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    ForecastDailyPresenter_MembersInjector.injectDataManagerProvider(instance, Preconditions.checkNotNull(appComponentsInjector.appDataManagerProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ForecastDailyFragment injectForecastDailyFragment(ForecastDailyFragment instance) {
    ForecastDailyFragment_MembersInjector.injectPresenter(instance, provideForecastDailyPresenterProvider.get());
    return instance;
  }

  private ForecastHourlyPresenter injectForecastHourlyPresenter(
      ForecastHourlyPresenter instance) {
    // Same set of injections as the daily presenter, in the same order, but written through the
    // hourly presenter's own injector.
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    ForecastHourlyPresenter_MembersInjector.injectForecastViewBus(instance, provideForecastViewBusProvider.get());
    ForecastHourlyPresenter_MembersInjector.injectLocationFeatureProvider(instance, Preconditions.checkNotNull(appComponentsInjector.locationFeatureProvider(), "Cannot return null from a non-@Nullable component method"));
    ForecastHourlyPresenter_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    ForecastHourlyPresenter_MembersInjector.injectDataManagerProvider(instance, Preconditions.checkNotNull(appComponentsInjector.appDataManagerProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ForecastHourlyFragment injectForecastHourlyFragment(ForecastHourlyFragment instance) {
    ForecastHourlyFragment_MembersInjector.injectPresenter(instance, provideForecastHourlyPresenterProvider.get());
    return instance;
  }

  /**
   * Collects the component's two inputs. Setting either one again simply replaces the earlier
   * value.
   */
  public static final class Builder {
    private ForecastViewModule forecastViewModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder forecastViewModule(ForecastViewModule forecastViewModule) {
      // Null is rejected here at once, rather than being caught later in build.
      this.forecastViewModule = Preconditions.checkNotNull(forecastViewModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public ForecastViewComponentsInjector build() {
      // The module is optional; without one, a default ForecastViewModule is created.
      if (forecastViewModule == null) {
        this.forecastViewModule = new ForecastViewModule();
      }
      // Throws IllegalStateException if appComponentsInjector was never set.
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      // Each build yields a separate component, with its own bus and presenters, not shared with
      // other components.
      return new DaggerForecastViewComponentsInjector(forecastViewModule, appComponentsInjector);
    }
  }
}
