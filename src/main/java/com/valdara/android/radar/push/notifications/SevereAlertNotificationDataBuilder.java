/*
 * Supplies severe-alert notification data by combining one severe creator, the stored severe alert
 * list and the incoming JSON.
 */
package com.valdara.android.radar.push.notifications;

import android.content.Context;

import com.valdara.android.radar.push.AlertList;
import com.valdara.android.radar.push.ProductType;
import com.valdara.android.radar.push.alertmessages.SevereWeatherAlertMessage;

import org.json.JSONObject;

public class SevereAlertNotificationDataBuilder implements AlertNotificationDataBuilder {

    /**
     * Built once per builder instance and reused on every call, unlike the other builders here,
     * which ask the factory on each call.
     */
    private final NotificationCreator<SevereWeatherAlertMessage> severeNotificationCreator =
            NotificationCreatorFactory.buildSevereNotificationCreator();

    @Override
    public AlertNotificationData<SevereWeatherAlertMessage> buildNotificationData(Context context, JSONObject json) {
        return new AlertNotificationData<>(
                severeNotificationCreator,
                AlertList.getSevereList(context),
                json);
    }

    @Override
    public ProductType getProductType() {
        return ProductType.SEVERE;
    }
}
