package com.valdara.android.radar.push;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valdara.android.radar.logging.LogUtils;

import java.io.IOException;

/**
 * Firebase Cloud Messaging helpers.
 */
public final class FcmUtil {

    private static final String TAG = "FcmUtil";

    private FcmUtil() {}

    /**
     * This installation's messaging token, or null when none can be had (Firebase not set up, no
     * network). Blocking: call it off the main thread.
     */
    @Nullable
    public static String getFcmToken(Context context) {
        try {
            return FirebaseInstanceId.getInstance().getToken(
                    FirebaseApp.getInstance().getOptions().getGcmSenderId(),
                    FirebaseMessaging.INSTANCE_ID_SCOPE);
        } catch (IOException | IllegalStateException e) {
            LogUtils.e(TAG, "Error getting the FCM token", e);
            return null;
        }
    }

    /**
     * Deletes this installation's messaging token, so that no more alerts reach it until a new
     * token is issued. Blocking: call it off the main thread.
     */
    public static void forgetFcmToken(Context context) {
        try {
            FirebaseInstanceId.getInstance().deleteToken(
                    FirebaseApp.getInstance().getOptions().getGcmSenderId(),
                    FirebaseMessaging.INSTANCE_ID_SCOPE);
        } catch (IOException e) {
            LogUtils.e(TAG, "Error deleting the FCM token", e);
        }
    }
}
