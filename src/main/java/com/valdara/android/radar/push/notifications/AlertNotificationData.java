package com.valdara.android.radar.push.notifications;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.valdara.android.radar.push.AlertList;
import com.valdara.android.radar.push.alertmessages.AlertMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A received alert together with the list of its product's unseen alerts and the creator of that
 * product's notification.
 */
public class AlertNotificationData<AlertT extends AlertMessage> {

    private final NotificationCreator<AlertT> notificationCreator;
    private final AlertList<AlertT> alertList;
    private final JSONObject payload;

    public AlertNotificationData(NotificationCreator<AlertT> notificationCreator,
                                 AlertList<AlertT> alertList,
                                 JSONObject payload) {
        this.notificationCreator = notificationCreator;
        this.alertList = alertList;
        this.payload = payload;
    }

    /**
     * Adds the alert to its product's list and posts (or replaces) that product's notification,
     * which shows every alert of the list.
     *
     * @throws JSONException if the payload is no valid alert of the product
     */
    public void notifyUser(Context context) throws JSONException {
        alertList.add(payload);
        List<AlertT> alerts = alertList.getAlerts();
        Notification notification = notificationCreator.create(alerts, context, null);
        if (notification != null) {
            NotificationManagerCompat.from(context)
                    .notify(notificationCreator.getNotificationId(alerts), notification);
        }
    }
}
