/*
 * Dagger component, scoped with NotificationScope, that depends on AppComponentsInjector and
 * exposes eight member-injection methods, one per location-checked alert builder type. Each
 * builder's constructor builds this component and calls the matching inject overload. The
 * lightning builder has no injected field and is absent here.
 */
package com.valdara.android.radar.push.notifications;

import com.valdara.android.radar.app.AppComponentsInjector;

import dagger.Component;

@NotificationScope
@Component(dependencies = AppComponentsInjector.class)
public interface NotificationComponentInjector {
    void inject(HeavyRainAlertNotificationDataBuilder heavyRainAlertNotificationDataBuilder);

    void inject(HeavySnowfallAlertNotificationDataBuilder heavySnowfallAlertNotificationDataBuilder);

    void inject(IceAlertNotificationDataBuilder iceAlertNotificationDataBuilder);

    void inject(ExtremeColdAlertNotificationDataBuilder extremeColdAlertNotificationDataBuilder);

    void inject(HighWindAlertNotificationDataBuilder highWindAlertNotificationDataBuilder);

    void inject(ExtremeHeatAlertNotificationDataBuilder extremeHeatAlertNotificationDataBuilder);

    void inject(DenseFogAlertNotificationDataBuilder denseFogAlertNotificationDataBuilder);

    void inject(ThunderStormAlertNotificationDataBuilder thunderStormAlertNotificationDataBuilder);
}
