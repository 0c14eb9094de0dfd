/*
 * Decides whether an extreme cold push payload should become a notification. If it should, it
 * bundles the payload with a notification creator and the extreme cold message list. The
 * constructor injects its own PushNotificationManager through the notification component, so
 * buildNotificationData can then look up the alert's coordinates among the user's push locations.
 */
package com.valdara.android.radar.push.notifications;

import android.content.Context;

import androidx.annotation.Nullable;

import com.weather.pangea.internal.LogUtil;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationUtils;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.push.AlertList;
import com.valdara.android.radar.push.ProductType;
import com.valdara.android.radar.push.alertmessageparser.SignificantWeatherAlertMessageParser;
import com.valdara.android.radar.push.alertmessages.ExtremeColdAlertMessage;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtremeColdAlertNotificationDataBuilder implements AlertNotificationDataBuilder  {

    private static final String TAG = "ExtremeColdAlertNotificationDataBuilder";

    @Inject
    PushNotificationManager pushNotificationManager;

    /**
     * Injection happens here rather than in the caller, so the manager field is set before any
     * build call; without it the field stays null and the location lookup would throw.
     */
    public ExtremeColdAlertNotificationDataBuilder() {
        DaggerNotificationComponentInjector
                .builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build()
                .inject(this);
    }

    @Override
    public ProductType getProductType() {
        return ProductType.EXTREME_COLD;
    }

    @Nullable
    @Override
    public AlertNotificationData<ExtremeColdAlertMessage> buildNotificationData(Context context, JSONObject payload) throws JSONException {
        SignificantWeatherAlertMessageParser parser = new SignificantWeatherAlertMessageParser(payload);
        // The parser's latitude and longitude are turned into the key the manager uses for its
        // location lookup.
        final String locKey = LocationUtils.getLocKey(parser.getLatitude(), parser.getLongitude());
        // If the alert location is not saved by the user, then the alert should not be issued
        if (pushNotificationManager.getNearestPushLocation(locKey) == null){
            LogUtil.w(TAG, "ALERTS", "No SavedLocation for alert lat/lon: " + parser.getLatitude(), parser.getLongitude());
            // Null tells the caller that this payload yields no notification data.
            return null;
        }

        return new AlertNotificationData<>(
                NotificationCreatorFactory.buildExtremeColdNotificationCreator(),
                AlertList.getExtremeColdAlertMessageList(context),
                payload);
    }
}
