/*
 * Contract for turning a collection of alert messages into an Android Notification, together with
 * the id it is posted under.
 */
package com.valdara.android.radar.push.notifications;

import android.app.Notification;
import android.content.Context;

import java.util.Collection;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public interface NotificationCreator<AlertMessageT> {

    /**
     * @return the notification, may be null
     */
    @CheckForNull
    Notification create(Collection<? extends AlertMessageT> messages, Context context, @Nullable String notificationTag);

    /**
     * Takes the same messages as create, so an implementation can vary the id by content or return
     * a fixed one.
     */
    int getNotificationId(Collection<? extends AlertMessageT> messages);
}
