/*
 * Builds thunderstorm notification data only when the alert's coordinates match a saved push
 * location. The constructor injects pushNotificationManager through the notification component, so
 * the field is set before buildNotificationData can run. When no saved location is found, the
 * method logs a warning and returns null instead of data.
 */
package com.valdara.android.radar.push.notifications;

import android.content.Context;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationUtils;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.push.AlertList;
import com.valdara.android.radar.push.ProductType;
import com.valdara.android.radar.push.alertmessageparser.SignificantWeatherAlertMessageParser;
import com.valdara.android.radar.push.alertmessages.ThunderStormAlertMessage;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ThunderStormAlertNotificationDataBuilder implements AlertNotificationDataBuilder {

    private static final String TAG = "ThunderStormAlertNotificationDataBuilder";

    /**
     * Package-visible so the members injector in this package can assign it directly.
     */
    @Inject
    PushNotificationManager pushNotificationManager;

    /**
     * A new component is built and injected into each instance on every construction.
     */
    public ThunderStormAlertNotificationDataBuilder() {
        DaggerNotificationComponentInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build()
                .inject(this);
    }

    @Override
    public ProductType getProductType() {
        return ProductType.THUNDERSTORM;
    }

    @Override
    public AlertNotificationData<ThunderStormAlertMessage> buildNotificationData(
            Context context, JSONObject json
    ) throws JSONException {
        SignificantWeatherAlertMessageParser alertParser = new SignificantWeatherAlertMessageParser(json);
        AlertNotificationData<ThunderStormAlertMessage> alertNotificationData;
        // The lookup key comes from the alert's latitude and longitude. A null result means no
        // saved push location is found for that key.
        if (pushNotificationManager.getNearestPushLocation(
                LocationUtils.getLocKey(alertParser.getLatitude(), alertParser.getLongitude())) == null) {
            LogUtils.w(TAG, "ALERTS", "No SavedLocation for alert lat/lon: " + alertParser.getLatitude(), alertParser.getLongitude());
            // Callers must handle a null result, which means no notification data for this alert.
            alertNotificationData = null;
        } else {
            // A new creator is built on each successful call.
            alertNotificationData = new AlertNotificationData<>(
                    NotificationCreatorFactory.buildThunderStormNotificationCreator(),
                    AlertList.getThunderstormAlertMessageList(context),
                    json);
        }
        return alertNotificationData;
    }
}
