package com.valdara.android.radar.ups;

import android.content.Context;

import com.valdara.android.radar.device.DeviceUtils;
import com.weather.android.profilekit.ups.utils.enums.MimeType;

/**
 * Constants of the UPS client. The endpoint and the anonymous account are both named by the
 * device id, the same id the profile kit is given (RadarApp's ProfileProvider).
 */
public final class UpsConstants {
    /** The string "text/plain". */
    static final String TEXT_PLAIN = MimeType.TEXT_PLAIN.getMimeString();

    private UpsConstants() {
    }

    static String getUpsAnonAccountId(Context context) {
        return DeviceUtils.getUUID(context);
    }

    public static String getUpsEndPointId(Context context) {
        return DeviceUtils.getUUID(context);
    }
}
