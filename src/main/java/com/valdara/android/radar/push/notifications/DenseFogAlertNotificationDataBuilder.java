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
import com.valdara.android.radar.push.alertmessages.DenseFogAlertMessage;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds dense fog notification data from a push payload, but only for alerts that match a saved
 * push location.
 */
public class DenseFogAlertNotificationDataBuilder implements AlertNotificationDataBuilder {
    private static final String TAG = "DenseFogAlertNotificationDataBuilder";

    @Inject
    PushNotificationManager pushNotificationManager;

    /**
     * Injection runs in the constructor, so pushNotificationManager is set before any build call.
     * This needs the app injector to be available from ComponentsInjectors.
     */
    public DenseFogAlertNotificationDataBuilder() {
        DaggerNotificationComponentInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build()
                .inject(this);
    }

    @Override
    public ProductType getProductType() {
        return ProductType.DENSE_FOG;
    }

    /**
     * Returns null when no saved location matches the alert. Callers must treat null as "nothing
     * to show".
     */
    @Override
    public AlertNotificationData<DenseFogAlertMessage> buildNotificationData(Context context,
                                                                              JSONObject messageJSON) throws JSONException {
        SignificantWeatherAlertMessageParser parser = new SignificantWeatherAlertMessageParser(messageJSON);
        // The lookup key comes from the alert's own lat/lon, so rain alerts for places the user
        // never saved stop here.
        if (pushNotificationManager.getNearestPushLocation(
                LocationUtils.getLocKey(parser.getLatitude(), parser.getLongitude())
        ) == null) {
            LogUtils.w(TAG,
                    "ALERTS",
                    "No SavedLocation for alert lat/lon: " + parser.getLatitude(), parser.getLongitude());
            return null;
        }
        return new AlertNotificationData<>(NotificationCreatorFactory.buildDenseFogNotificationCreator(),
                AlertList.getDenseFogAlertMessageList(context),
                messageJSON);
    }

}
