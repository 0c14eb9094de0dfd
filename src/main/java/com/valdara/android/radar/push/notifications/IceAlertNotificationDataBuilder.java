/*
 * Turns an ice push message into notification data, but only when its coordinates match a saved
 * push location. The constructor injects the PushNotificationManager, and buildNotificationData
 * then parses latitude and longitude and asks that manager for the nearest push location. On a
 * match it bundles the ice creator, the stored ice message list and the raw JSON.
 */
package com.valdara.android.radar.push.notifications;

import android.content.Context;

import com.weather.pangea.internal.LogUtil;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationUtils;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.push.AlertList;
import com.valdara.android.radar.push.ProductType;
import com.valdara.android.radar.push.alertmessageparser.SignificantWeatherAlertMessageParser;
import com.valdara.android.radar.push.alertmessages.IceAlertMessage;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class IceAlertNotificationDataBuilder implements AlertNotificationDataBuilder {

    private static final String TAG = "IceAlertNotificationDataBuilder";
    /**
     * Set by the constructor's injection and dereferenced on every build, so it must be present
     * before buildNotificationData.
     */
    @Inject
    PushNotificationManager pushNotificationManager;

    /**
     * Each instance builds its own component from the app-level injector and injects itself,
     * making a plain constructor call sufficient.
     */
    public IceAlertNotificationDataBuilder() {
        DaggerNotificationComponentInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build()
                .inject(this);
    }

    @Override
    public ProductType getProductType() {
        return ProductType.ICE;
    }

    @Override
    public AlertNotificationData<IceAlertMessage> buildNotificationData(Context context,
                                                                        JSONObject messageJSON)
            throws JSONException {
        SignificantWeatherAlertMessageParser parser = new SignificantWeatherAlertMessageParser(messageJSON);
        // A null nearest location for the key derived from the parsed coordinates means no saved
        // location matches; the method logs a warning and returns null.
        if (pushNotificationManager.getNearestPushLocation(
                LocationUtils.getLocKey(parser.getLatitude(), parser.getLongitude())
        ) == null) {
            LogUtil.w(TAG,
                    "ALERTS",
                    "No SavedLocation for alert lat/lon: " + parser.getLatitude(), parser.getLongitude());
            return null;
        }
        // Any JSONException from reading the message propagates, since it is not caught.
        return new AlertNotificationData<>(NotificationCreatorFactory.buildIceNotificationCreator(),
                AlertList.getIceAlertMessageList(context),
                messageJSON);
    }
}
