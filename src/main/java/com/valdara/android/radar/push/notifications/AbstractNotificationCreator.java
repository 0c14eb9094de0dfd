/*
 * Builds one notification for a list of alerts of the same kind: create picks the first alert
 * after sortList, makes a tap intent carrying that alert's product code and location key, makes
 * sure the alerts channel exists, sets the shared icon, auto-cancel and ticker, and lets the
 * subclass fill in the rest through addContent. Subclasses choose the order by overriding
 * sortList, and getNotificationId, from the NotificationCreator interface, also serves as the
 * pending intent's request code.
 */
package com.valdara.android.radar.push.notifications;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.twc.radar.R;
import com.valdara.android.radar.app.location.LocationUtils;
import com.valdara.android.radar.push.AlertResponseField;
import com.valdara.android.radar.push.alertmessages.AlertMessage;

import java.util.Collection;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Builds an alert notification around the first alert of the (sorted) list. Tapping it opens the
 * activity given at construction with the alert's product and location code, from which Home opens
 * the alerts screen.
 */
public abstract class AbstractNotificationCreator<AlertT extends AlertMessage> implements NotificationCreator<AlertT> {

    /**
     * One channel serves every alert notification; the id must stay stable, since a new id would
     * add a second channel in the system settings.
     */
    static final String CHANNEL_ID = "alerts";

    private final Class<? extends Activity> activity;

    protected AbstractNotificationCreator(Class<? extends Activity> activity) {
        this.activity = activity;
    }

    /**
     * @return the alerts in the order to show them; the first one is presented
     */
    protected Collection<? extends AlertT> sortList(Collection<? extends AlertT> alertList) {
        // The default keeps the caller's order.
        return alertList;
    }

    protected abstract void addContent(NotificationCompat.Builder builder,
                                       Collection<? extends AlertT> messages,
                                       Context context,
                                       AlertT messageToPresent);

    /**
     * @return null when there is no alert to show
     */
    @Override
    @CheckForNull
    public Notification create(Collection<? extends AlertT> messages, Context context, @Nullable String notificationTag) {
        // Guards the iterator().next() below, which would throw NoSuchElementException on an empty
        // list.
        if (messages.isEmpty()) {
            return null;
        }
        Collection<? extends AlertT> sorted = sortList(messages);
        AlertT messageToPresent = sorted.iterator().next();

        Intent intent = new Intent(context, activity)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(AlertResponseField.PRODUCT.getName(), messageToPresent.getProductCode())
                .putExtra(AlertResponseField.LOCATION_CODE.getName(), LocationUtils.getLocKey(
                        messageToPresent.getLatitude(), messageToPresent.getLongitude()));
        // The request code comes from the unsorted list's notification id, so alerts with the same
        // id share one pending intent, whose extras FLAG_UPDATE_CURRENT replaces with the newest
        // alert's; Android 12 and later require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                getNotificationId(messages),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Must run before the notification is posted on Android O and later, where a notification
        // whose channel does not exist is not shown.
        createChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_twc_alert_24dp)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setTicker(messageToPresent.getDescription());
        addContent(builder, sorted, context, messageToPresent);
        return builder.build();
    }

    private static void createChannel(Context context) {
        // Channels exist only from Android O; creating one again with the same id keeps the
        // importance the user has set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.alerts), NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
