/*
 * Builds the alerts component. The builder takes an AlertsModule, creating one if none is set, and
 * a required AppComponentsInjector. initialize then wraps the module's two presenter factories in
 * DoubleCheck providers, so each component hands out one screen presenter and one fragment
 * presenter. Activities and fragments get their presenter from those cached providers. Presenters
 * get app-wide objects read from AppComponentsInjector on every inject call, each checked for
 * null.
 */
package com.valdara.android.radar.ui.alerts;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAlertsComponentInjector implements AlertsComponentInjector {
  /**
   * Not final because initialize assigns it after the constructor stores the app injector.
   */
  private Provider<AlertsScreenPresenter> provideAlertsScreenPresenterProvider;

  private Provider<AlertsFragmentPresenter> provideAlertsFragmentPresenterProvider;

  private final AppComponentsInjector appComponentsInjector;

  /**
   * Private; instances come only from Builder.build, which makes sure both arguments are non-null.
   */
  private DaggerAlertsComponentInjector(AlertsModule alertsModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    initialize(alertsModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AlertsModule alertsModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    // DoubleCheck keeps the first presenter the factory makes, so repeated inject calls on this
    // component share it.
    this.provideAlertsScreenPresenterProvider = DoubleCheck.provider(AlertsModule_ProvideAlertsScreenPresenterFactory.create(alertsModuleParam));
    this.provideAlertsFragmentPresenterProvider = DoubleCheck.provider(AlertsModule_ProvideAlertsFragmentPresenterFactory.create(alertsModuleParam));
  }

  @Override
  public void inject(AlertsScreenActivity target) {
    injectAlertsScreenActivity(target);
  }

  @Override
  public void inject(AlertsScreenPresenter target) {
    injectAlertsScreenPresenter(target);
  }

  @Override
  public void inject(AlertsFragment target) {
    injectAlertsFragment(target);
  }

  @Override
  public void inject(AlertsFragmentPresenter target) {
    injectAlertsFragmentPresenter(target);
  }

  private AlertsScreenActivity injectAlertsScreenActivity(AlertsScreenActivity instance) {
    // A null from the app components injector throws a NullPointerException with this message
    // instead of leaving the field null.
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    AlertsScreenActivity_MembersInjector.injectPresenter(instance, provideAlertsScreenPresenterProvider.get());
    return instance;
  }

  private AlertsScreenPresenter injectAlertsScreenPresenter(AlertsScreenPresenter instance) {
    // These values are read from the app components injector each time a presenter is injected;
    // this component caches none of them.
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    AlertsScreenPresenter_MembersInjector.injectLocationFeatureProvider(instance, Preconditions.checkNotNull(appComponentsInjector.locationFeatureProvider(), "Cannot return null from a non-@Nullable component method"));
    AlertsScreenPresenter_MembersInjector.injectPushNotificationManager(instance, Preconditions.checkNotNull(appComponentsInjector.pushNotificationManager(), "Cannot return null from a non-@Nullable component method"));
    AlertsScreenPresenter_MembersInjector.injectAppDataManagerProvider(instance, Preconditions.checkNotNull(appComponentsInjector.appDataManagerProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AlertsFragment injectAlertsFragment(AlertsFragment instance) {
    // The fragment only receives its presenter; no app-wide objects are set on it here.
    AlertsFragment_MembersInjector.injectPresenter(instance, provideAlertsFragmentPresenterProvider.get());
    return instance;
  }

  private AlertsFragmentPresenter injectAlertsFragmentPresenter(AlertsFragmentPresenter instance) {
    // Same pattern as the screen presenter, minus the push notification manager.
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    AlertsFragmentPresenter_MembersInjector.injectLocationFeatureProvider(instance, Preconditions.checkNotNull(appComponentsInjector.locationFeatureProvider(), "Cannot return null from a non-@Nullable component method"));
    AlertsFragmentPresenter_MembersInjector.injectDataManagerProvider(instance, Preconditions.checkNotNull(appComponentsInjector.appDataManagerProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AlertsModule alertsModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder alertsModule(AlertsModule alertsModule) {
      // Null is refused at once, so the module can be left unset only by never calling this
      // method.
      this.alertsModule = Preconditions.checkNotNull(alertsModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public AlertsComponentInjector build() {
      if (alertsModule == null) {
        // With no module set, a default one is created, so calling alertsModule is optional.
        this.alertsModule = new AlertsModule();
      }
      // The app components injector has no default; build throws IllegalStateException if it was
      // never set.
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerAlertsComponentInjector(alertsModule, appComponentsInjector);
    }
  }
}
