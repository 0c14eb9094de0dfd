/*
 * Writes push notification entries to the default Realm and tells registered listeners after each
 * successful update or removal. Listeners live in an insertion-ordered set guarded by its own
 * monitor. Notification runs on a snapshot taken outside the lock, so a listener may add or remove
 * listeners while being called.
 */
package com.valdara.android.radar.app.pushnotification;

import com.valdara.android.radar.data.realm.PushNotificationInfoRealm;
import com.valdara.android.radar.logging.LogUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class PushNotificationInfosEditorImpl implements SavedPushNotificationEditor {
    private final String tag = getClass().getSimpleName();

    /**
     * The LinkedHashSet keeps registration order for notification and drops a listener added
     * twice. Every access is synchronized on the set itself.
     */
    private final Set<PushNotificationInfosChangeListener> pushNotificationInfosChangeListeners = new LinkedHashSet<>();

    @Override
    public void updatePushNotificationInfo(PushNotificationInfo pushNotificationInfo) {
        if (null == pushNotificationInfo) {
            LogUtils.e(tag, "updatePushNotificationInfo :: skipping, pushNotificationInfo can't be null, "
                    + "pushNotificationInfo = " + pushNotificationInfo);
            return;
        }

        LogUtils.d(tag, "updatePushNotificationInfo :: pushNotificationInfo = " + pushNotificationInfo);

        // Each call opens its own Realm instance and closes it in finally, so no instance outlives
        // the call.
        Realm realm = Realm.getDefaultInstance();
        try {
            PushNotificationInfoRealm.persist(realm, pushNotificationInfo);
            // Listeners run only after persist returns. An exception from persist or from any
            // listener is logged and swallowed, and listeners later in the loop are not reached.
            notifyPushNotificationInfosChangeListeners();
        } catch(Exception e) {
            LogUtils.e(tag, "updatePushNotificationInfo: error while adding the data to the database. ", e);
        } finally {
            realm.close();
        }
    }

    @Override
    public void removePushNotificationInfo(PushNotificationInfo pushNotificationInfo) {
        // Unlike update, this does not check for null and does not catch exceptions. A failure
        // reaches the caller after the Realm is closed.
        Realm realm = Realm.getDefaultInstance();
        try {
            PushNotificationInfoRealm.remove(realm, pushNotificationInfo);
            notifyPushNotificationInfosChangeListeners();
        } finally {
            realm.close();
        }
    }

    @Override
    public void addPushNotificationInfosChangeListener(PushNotificationInfosChangeListener
                                                               pushNotificationInfosChangeListener) {
        if (null == pushNotificationInfosChangeListener) {
            return;
        }
        synchronized (pushNotificationInfosChangeListeners) {
            pushNotificationInfosChangeListeners.add(pushNotificationInfosChangeListener);
        }
    }

    @Override
    public void removePushNotificationInfosChangeListener(PushNotificationInfosChangeListener
                                                                  pushNotificationInfosChangeListener) {
        if (null == pushNotificationInfosChangeListener) {
            return;
        }
        synchronized (pushNotificationInfosChangeListeners) {
            pushNotificationInfosChangeListeners.remove(pushNotificationInfosChangeListener);
        }
    }

    private void notifyPushNotificationInfosChangeListeners() {
        // The lock is held only while copying, so listener callbacks run outside the lock and
        // cannot deadlock on it or hit concurrent modification of the set.
        List<PushNotificationInfosChangeListener> buffer = new ArrayList<>();
        synchronized (pushNotificationInfosChangeListeners) {
            buffer.addAll(pushNotificationInfosChangeListeners);
        }
        for (PushNotificationInfosChangeListener listener : buffer) {
            listener.onPushNotificationInfosChanged();
        }
    }
}
