/*
 * Stores a PushNotificationInfo.NotificationType in Realm as text and turns it back into the enum.
 * The type-taking constructor fills the field from toString(), and toNotificationType reads it
 * with Enum.valueOf.
 */
package com.valdara.android.radar.data.realm;

import android.support.annotation.NonNull;

import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;

import io.realm.NotificationTypeRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm holder of {@link com.valdara.android.radar.app.pushnotification.PushNotificationInfo.NotificationType}
 */
@SuppressWarnings("unused")
public class NotificationTypeRealm extends RealmObject implements NotificationTypeRealmRealmProxyInterface {
    /**
     * Enum.valueOf matches constant names exactly, so the round trip works only while
     * NotificationType.toString returns the constant's name; other stored text throws
     * IllegalArgumentException on read.
     */
    private String notificationTypeStr;

    public NotificationTypeRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public NotificationTypeRealm(@NonNull PushNotificationInfo.NotificationType notificationType) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Writes through the accessor rather than the field, so a managed proxy stores the value
        // in the database.
        realmSet$notificationTypeStr(notificationType.toString());
    }

    public PushNotificationInfo.NotificationType toNotificationType() {
        // On a default-constructed instance the string is null, and valueOf then throws
        // NullPointerException.
        return PushNotificationInfo.NotificationType.valueOf(realmGet$notificationTypeStr());
    }

    @Override
    public String realmGet$notificationTypeStr() {
        return notificationTypeStr;
    }

    @Override
    public void realmSet$notificationTypeStr(String notificationTypeStr) {
        this.notificationTypeStr = notificationTypeStr;
    }
}
