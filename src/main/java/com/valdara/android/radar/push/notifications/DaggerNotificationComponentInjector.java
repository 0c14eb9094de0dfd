/*
 * Supplies the push notification manager to the eight significant-weather notification data
 * builders. A component is made through builder(), which demands an app components injector, and
 * each inject method asks that injector for the manager, rejects null, and hands it to the builder
 * class's members injector, which sets its field. Nothing is cached here: every inject call asks
 * the app component again, so whether builders share one manager depends on how the app component
 * provides it.
 */
package com.valdara.android.radar.push.notifications;

import com.valdara.android.radar.app.AppComponentsInjector;

import dagger.internal.Preconditions;

/**
 * Hand-written in the style of Dagger's generated component: each inject method hands the app
 * component's push notification manager to the builder's members injector.
 */
public final class DaggerNotificationComponentInjector implements NotificationComponentInjector {
  /**
   * Source of the manager for every inject call; set once by the builder and never null, since
   * Builder.appComponentsInjector rejects null and build refuses to run without it.
   */
  private final AppComponentsInjector appComponentsInjector;

  /**
   * Private, so instances come only from Builder.build.
   */
  private DaggerNotificationComponentInjector(AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
  }

  /**
   * Each call returns a fresh builder, so each component built from it is separate; the data
   * builders build one per construction.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(HeavyRainAlertNotificationDataBuilder heavyRainAlertNotificationDataBuilder) {
    // checkNotNull throws a NullPointerException with this message if the app component returns
    // null, so a builder never keeps a null manager; the other seven inject methods do the same
    // for their builder types.
    HeavyRainAlertNotificationDataBuilder_MembersInjector.injectPushNotificationManager(
        heavyRainAlertNotificationDataBuilder,
        Preconditions.checkNotNull(
            appComponentsInjector.pushNotificationManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(HeavySnowfallAlertNotificationDataBuilder heavySnowfallAlertNotificationDataBuilder) {
    HeavySnowfallAlertNotificationDataBuilder_MembersInjector.injectPushNotificationManager(
        heavySnowfallAlertNotificationDataBuilder,
        Preconditions.checkNotNull(
            appComponentsInjector.pushNotificationManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(IceAlertNotificationDataBuilder iceAlertNotificationDataBuilder) {
    IceAlertNotificationDataBuilder_MembersInjector.injectPushNotificationManager(
        iceAlertNotificationDataBuilder,
        Preconditions.checkNotNull(
            appComponentsInjector.pushNotificationManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(ExtremeColdAlertNotificationDataBuilder extremeColdAlertNotificationDataBuilder) {
    ExtremeColdAlertNotificationDataBuilder_MembersInjector.injectPushNotificationManager(
        extremeColdAlertNotificationDataBuilder,
        Preconditions.checkNotNull(
            appComponentsInjector.pushNotificationManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(HighWindAlertNotificationDataBuilder highWindAlertNotificationDataBuilder) {
    HighWindAlertNotificationDataBuilder_MembersInjector.injectPushNotificationManager(
        highWindAlertNotificationDataBuilder,
        Preconditions.checkNotNull(
            appComponentsInjector.pushNotificationManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(ExtremeHeatAlertNotificationDataBuilder extremeHeatAlertNotificationDataBuilder) {
    ExtremeHeatAlertNotificationDataBuilder_MembersInjector.injectPushNotificationManager(
        extremeHeatAlertNotificationDataBuilder,
        Preconditions.checkNotNull(
            appComponentsInjector.pushNotificationManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(DenseFogAlertNotificationDataBuilder denseFogAlertNotificationDataBuilder) {
    DenseFogAlertNotificationDataBuilder_MembersInjector.injectPushNotificationManager(
        denseFogAlertNotificationDataBuilder,
        Preconditions.checkNotNull(
            appComponentsInjector.pushNotificationManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(ThunderStormAlertNotificationDataBuilder thunderStormAlertNotificationDataBuilder) {
    ThunderStormAlertNotificationDataBuilder_MembersInjector.injectPushNotificationManager(
        thunderStormAlertNotificationDataBuilder,
        Preconditions.checkNotNull(
            appComponentsInjector.pushNotificationManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Collects the one required dependency; appComponentsInjector must be called before build.
   */
  public static final class Builder {
    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      // Rejects null at once with a NullPointerException, rather than at build time.
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public NotificationComponentInjector build() {
      // Throws IllegalStateException naming AppComponentsInjector when the setter was never
      // called.
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerNotificationComponentInjector(appComponentsInjector);
    }
  }
}
