/*
 * Static methods that each build a notification creator for one alert message type by pairing a
 * title string resource, the fixed id from NotificationType and an activity class. The severe
 * method returns a SevereWeatherNotificationCreator; every other method returns a plain
 * InBoxNotificationCreator typed to its message class. Both activity fields hold
 * HomeActivity.class, so every creator built here receives the same activity class. Each call
 * returns a new creator, and the class keeps no mutable state, so callers may call these methods
 * as often as they like.
 */
package com.valdara.android.radar.push.notifications;

import android.app.Activity;

import com.twc.radar.R;
import com.valdara.android.radar.push.alertmessages.DenseFogAlertMessage;
import com.valdara.android.radar.push.alertmessages.ExtremeColdAlertMessage;
import com.valdara.android.radar.push.alertmessages.ExtremeHeatAlertMessage;
import com.valdara.android.radar.push.alertmessages.HeavyRainAlertMessage;
import com.valdara.android.radar.push.alertmessages.HeavySnowfallAlertMessage;
import com.valdara.android.radar.push.alertmessages.HighWindAlertMessage;
import com.valdara.android.radar.push.alertmessages.IceAlertMessage;
import com.valdara.android.radar.push.alertmessages.LightningStrikeAlertMessage;
import com.valdara.android.radar.push.alertmessages.RealTimeRainAlertMessage;
import com.valdara.android.radar.push.alertmessages.SevereWeatherAlertMessage;
import com.valdara.android.radar.push.alertmessages.ThunderStormAlertMessage;
import com.valdara.android.radar.ui.home.HomeActivity;

/**
 * Package-private, so only code in this package, such as the data builders, can reach these
 * methods.
 */
final class NotificationCreatorFactory {

    /**
     * Activity class given to every creator except the severe one.
     */
    private static final Class<? extends Activity> homeScreenActivity = HomeActivity.class;
    /**
     * Only buildSevereNotificationCreator reads this field; it holds the same class as
     * homeScreenActivity.
     */
    private static final Class<? extends Activity> severeWeatherAlertActivity = HomeActivity.class;

    /**
     * Private constructor blocks instances; the class is used only through its static methods.
     */
    private NotificationCreatorFactory() {}

    /**
     * The only method that uses the subclass, which orders alerts by severity number and sets the
     * ticker from the first alert's description.
     */
    public static NotificationCreator<SevereWeatherAlertMessage> buildSevereNotificationCreator()
    {
        return new SevereWeatherNotificationCreator(
                R.string.notifications_severe_title,
                NotificationType.SEVERE.getNotificationId(),
                severeWeatherAlertActivity);
    }

    /**
     * Each method takes its id from a different NotificationType constant, so creators of
     * different alert types never share a notification id.
     */
    public static NotificationCreator<HeavyRainAlertMessage> buildHeavyRainNotificationCreator()
    {
        return new InBoxNotificationCreator<>(
                R.string.notifications_heavyrain_title,
                NotificationType.HEAVY_RAIN.getNotificationId(),
                homeScreenActivity);
    }

    public static NotificationCreator<ThunderStormAlertMessage> buildThunderStormNotificationCreator()
    {
        return new InBoxNotificationCreator<>(
                R.string.notifications_thunderstorm_title,
                NotificationType.THUNDERSTORM.getNotificationId(),
                homeScreenActivity);
    }

    public static NotificationCreator<ExtremeHeatAlertMessage> buildExtremeHeatNotificationCreator()
    {
        return new InBoxNotificationCreator<>(R.string.notifications_extremeheat_title,
                NotificationType.EXTREME_HEAT.getNotificationId(),
                homeScreenActivity);
    }

    public static NotificationCreator<ExtremeColdAlertMessage> buildExtremeColdNotificationCreator()
    {
        return new InBoxNotificationCreator<>(R.string.notifications_extremecold_title,
                NotificationType.EXTREME_COLD.getNotificationId(),
                homeScreenActivity);
    }

    public static NotificationCreator<IceAlertMessage> buildIceNotificationCreator()
    {
        return new InBoxNotificationCreator<>(R.string.notifications_ice_title,
                NotificationType.ICE.getNotificationId(),
                homeScreenActivity);
    }

    public static NotificationCreator<HighWindAlertMessage> buildHighWindNotificationCreator()
    {
        return new InBoxNotificationCreator<>(R.string.notifications_highwind_title,
                NotificationType.HIGH_WIND.getNotificationId(),
                homeScreenActivity);
    }

    public static NotificationCreator<HeavySnowfallAlertMessage> buildHeavySnowfallNotificationCreator()
    {
        return new InBoxNotificationCreator<>(R.string.notifications_heavysnow_title,
                NotificationType.HEAVY_SNOW.getNotificationId(),
                homeScreenActivity);
    }

    public static NotificationCreator<DenseFogAlertMessage> buildDenseFogNotificationCreator()
    {
        return new InBoxNotificationCreator<>(R.string.notifications_densefog_title,
                NotificationType.DENSE_FOG.getNotificationId(),
                homeScreenActivity);
    }

    public static NotificationCreator<LightningStrikeAlertMessage> buildLighteningStrikeNotificationCreator()
    {
        return new InBoxNotificationCreator<>(R.string.notifications_lightning_strike_title,
                NotificationType.LIGHTNING_STRIKE.getNotificationId(),
                homeScreenActivity);
    }

    /**
     * The title resource here is named with the prefix notification_ rather than notifications_;
     * keep that name as it stands when editing.
     */
    public static NotificationCreator<RealTimeRainAlertMessage> buildRealTimeRainNotificationCreator()
    {
        return new InBoxNotificationCreator<>(
                R.string.notification_realtime_rain_title,
                NotificationType.REALTIME_RAIN.getNotificationId(),
                homeScreenActivity);
    }
}
