/*
 * Builds the onboarding dependency graph on top of an app-wide AppComponentsInjector and fills the
 * injectable fields of the onboarding activity, its screen fragments and their presenters. Each
 * public inject overload forwards to a private method that sets fields one at a time through
 * member-injector helpers. Objects taken from the app injector are null-checked first, and
 * presenters come from OnboardingModule provide methods. A component can only be obtained through
 * Builder, which needs an app injector and creates a default module if none is given.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerOnboardingComponentsInjector implements OnboardingComponentsInjector {
  /**
   * Source of app-wide objects such as the event bus, app settings, privacy manager and push
   * notification manager; asked again on every injection rather than cached here.
   */
  private final AppComponentsInjector appComponentsInjector;

  /**
   * Supplies every presenter; its provide method is called once per injection, so whether two
   * targets share a presenter depends on OnboardingModule, not on this class.
   */
  private final OnboardingModule onboardingModule;

  /**
   * Reachable only from Builder.build, which guarantees both arguments are non-null.
   */
  private DaggerOnboardingComponentsInjector(
      OnboardingModule onboardingModuleParam, AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    this.onboardingModule = onboardingModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every inject overload forwards to a private helper of matching type and discards the returned
   * instance, since the fields are set in place.
   */
  @Override
  public void inject(OnboardingActivity activity) {
    injectOnboardingActivity(activity);
  }

  @Override
  public void inject(OnboardingPresenter presenter) {
    injectOnboardingPresenter(presenter);
  }

  @Override
  public void inject(OnboardingIntroFragment frag) {
    injectOnboardingIntroFragment(frag);
  }

  @Override
  public void inject(OnboardingLocationFragment frag) {
    injectOnboardingLocationFragment(frag);
  }

  @Override
  public void inject(OnboardingAlertsFragment frag) {
    injectOnboardingAlertsFragment(frag);
  }

  @Override
  public void inject(OnboardingMapStyleFragment frag) {
    injectOnboardingMapStyleFragment(frag);
  }

  @Override
  public void inject(OnboardingRadarFragment frag) {
    injectOnboardingRadarFragment(frag);
  }

  @Override
  public void inject(OnboardingForecastFragment frag) {
    injectOnboardingForecastFragment(frag);
  }

  @Override
  public void inject(OnboardingIntroPresenter presenter) {
    injectOnboardingIntroPresenter(presenter);
  }

  @Override
  public void inject(OnboardingRadarPresenter presenter) {
    injectOnboardingRadarPresenter(presenter);
  }

  @Override
  public void inject(OnboardingForecastPresenter presenter) {
    injectOnboardingForecastPresenter(presenter);
  }

  @Override
  public void inject(OnboardingAlertsPresenter presenter) {
    injectOnboardingAlertsPresenter(presenter);
  }

  @Override
  public void inject(OnboardingMapStylePresenter presenter) {
    injectOnboardingMapStylePresenter(presenter);
  }

  @Override
  public void inject(OnboardingLocationPresenter presenter) {
    injectOnboardingLocationPresenter(presenter);
  }

  /**
   * Fills the base-class settings field first, then the presenter, privacy manager and event bus.
   * A null from the app injector throws NullPointerException at that step, so the fields after it
   * stay unset.
   */
  private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.appSettingsHolder(),
            "Cannot return null from a non-@Nullable component method"));
    // The module's presenter is passed straight in with no null check, unlike values from the app
    // injector.
    OnboardingActivity_MembersInjector.injectPresenter(
        instance, OnboardingModule_ProvideOnboardingPresenterFactory.provideOnboardingPresenter(onboardingModule));
    OnboardingActivity_MembersInjector.injectPrivacyManager(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.privacyManager(),
            "Cannot return null from a non-@Nullable component method"));
    OnboardingActivity_MembersInjector.injectEventBus(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.eventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The top-level presenter gets the two base-presenter fields, app and event bus, plus location,
   * push notification and settings dependencies that the per-screen presenters do not receive.
   */
  private OnboardingPresenter injectOnboardingPresenter(OnboardingPresenter instance) {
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
    // All three extra dependencies come from the app injector; a null from any of them stops
    // injection with a NullPointerException carrying the message below.
    OnboardingPresenter_MembersInjector.injectLocationFeatureProvider(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.locationFeatureProvider(),
            "Cannot return null from a non-@Nullable component method"));
    OnboardingPresenter_MembersInjector.injectPushNotificationManager(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.pushNotificationManager(),
            "Cannot return null from a non-@Nullable component method"));
    OnboardingPresenter_MembersInjector.injectAppSettingsHolder(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.appSettingsHolder(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Screen fragments receive only their presenter; anything else they need has to come from that
   * presenter or from the activity.
   */
  private OnboardingIntroFragment injectOnboardingIntroFragment(OnboardingIntroFragment instance) {
    OnboardingIntroFragment_MembersInjector.injectPresenter(
        instance,
        OnboardingModule_ProvideOnboardingIntroPresenterFactory.provideOnboardingIntroPresenter(onboardingModule));
    return instance;
  }

  private OnboardingLocationFragment injectOnboardingLocationFragment(OnboardingLocationFragment instance) {
    OnboardingLocationFragment_MembersInjector.injectPresenter(
        instance,
        OnboardingModule_ProvideOnboardingLocationPresenterFactory.provideOnboardingLocationPresenter(onboardingModule));
    return instance;
  }

  private OnboardingAlertsFragment injectOnboardingAlertsFragment(OnboardingAlertsFragment instance) {
    OnboardingAlertsFragment_MembersInjector.injectPresenter(
        instance,
        OnboardingModule_ProvideOnboardingAlertsPresenterFactory.provideOnboardingAlertsPresenter(onboardingModule));
    return instance;
  }

  private OnboardingMapStyleFragment injectOnboardingMapStyleFragment(OnboardingMapStyleFragment instance) {
    OnboardingMapStyleFragment_MembersInjector.injectPresenter(
        instance,
        OnboardingModule_ProvideOnboardingMapStylePresenterFactory.provideOnboardingMapStylePresenter(onboardingModule));
    return instance;
  }

  private OnboardingRadarFragment injectOnboardingRadarFragment(OnboardingRadarFragment instance) {
    OnboardingRadarFragment_MembersInjector.injectPresenter(
        instance,
        OnboardingModule_ProvideOnboardingRadarPresenterFactory.provideOnboardingRadarPresenter(onboardingModule));
    return instance;
  }

  private OnboardingForecastFragment injectOnboardingForecastFragment(OnboardingForecastFragment instance) {
    OnboardingForecastFragment_MembersInjector.injectPresenter(
        instance,
        OnboardingModule_ProvideOnboardingForecastPresenterFactory.provideOnboardingForecastPresenter(onboardingModule));
    return instance;
  }

  /**
   * The per-screen presenters all get the same two base fields, app and event bus, and nothing
   * specific to their screen.
   */
  private OnboardingIntroPresenter injectOnboardingIntroPresenter(OnboardingIntroPresenter instance) {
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
    return instance;
  }

  private OnboardingRadarPresenter injectOnboardingRadarPresenter(OnboardingRadarPresenter instance) {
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
    return instance;
  }

  private OnboardingForecastPresenter injectOnboardingForecastPresenter(
      OnboardingForecastPresenter instance) {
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
    return instance;
  }

  private OnboardingAlertsPresenter injectOnboardingAlertsPresenter(
      OnboardingAlertsPresenter instance) {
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
    return instance;
  }

  private OnboardingMapStylePresenter injectOnboardingMapStylePresenter(
      OnboardingMapStylePresenter instance) {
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
    return instance;
  }

  private OnboardingLocationPresenter injectOnboardingLocationPresenter(
      OnboardingLocationPresenter instance) {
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
    return instance;
  }

  /**
   * Collects the two inputs; calling a setter twice keeps only the last value.
   */
  public static final class Builder {
    private OnboardingModule onboardingModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    /**
     * Rejects null at the call, so a null module fails here instead of being silently replaced in
     * build.
     */
    public Builder onboardingModule(OnboardingModule onboardingModuleParam) {
      this.onboardingModule = Preconditions.checkNotNull(onboardingModuleParam);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjectorParam) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjectorParam);
      return this;
    }

    /**
     * A module left unset is replaced by a new OnboardingModule, but the app injector has no
     * default.
     */
    public OnboardingComponentsInjector build() {
      if (onboardingModule == null) {
        this.onboardingModule = new OnboardingModule();
      }
      // Fails if appComponentsInjector was never called, so the component cannot exist without its
      // app-wide source.
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerOnboardingComponentsInjector(onboardingModule, appComponentsInjector);
    }
  }
}
