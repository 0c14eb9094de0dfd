package com.valdara.android.radar.targeting;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valdara.android.radar.ads.DeviceInfo;
import com.valdara.android.radar.device.DeviceUtils;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.prefs.RadarPrefs;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * Static helpers for country checks, expiry checks and advertising identifiers.
 */
public class TargetingUtils {

    private static final String TAG = TargetingUtils.class.getSimpleName();

    public static final ArrayList<String> targetingCountryList = new ArrayList<>();
    /**
     * Initializes the supported target country list.
     */
    static {
        targetingCountryList.add("US");
        targetingCountryList.add("GB");
    }

    /**
     * Check for given country code is supported.
     *
     * @param countryCode  short country code. Example : "US"
     * @return true if supported targeting false otherwise.
     */
    public static boolean isTargetingCountrySupported(String countryCode) {
        // The match is case-insensitive, so "us" or "Gb" count as supported. Null or empty always
        // gives false.
        boolean supported = false;
        if (!TextUtils.isEmpty(countryCode)) {
            for (String supportedCountry: targetingCountryList) {
                if (supportedCountry.equalsIgnoreCase(countryCode)) {
                    supported = true;
                    break;
                }
            }
        }
        return supported;
    }

    /**
     * Checks if the given time is expired for given limit in minutes.
     *
     * @param time time in milliseconds
     * @param minutes minutes limit to be expired
     * @return true if expired otherwise false.
     */
    public static boolean isExpired(long time, int minutes) {

        // time must be a positive epoch-milliseconds timestamp. 0 or negative throws rather than
        // counting as expired, so callers must filter unset times first.
        if (time <= 0) {
            throw new IllegalStateException("given time is less than or equal to zero: " + time);
        }

        // The comparison is strict: with minutes = 60 the limit is 3,600,000 ms, so a time exactly
        // 3,600,000 ms old is not yet expired.
        long currentTime = System.currentTimeMillis();
        // 60 * 1000 --> minutes to millis conversion.
        return ((currentTime - time) > ((minutes * 60) * 1000));
    }

    /**
     * Helper method to get device type and id.
     *
     * @return observable emitting the device info.
     */
    public static Observable<DeviceInfo> getDeviceInfoObservable(final Context context) {
        return Observable.create(new Observable.OnSubscribe<DeviceInfo>() {
            @Override
            public void call(Subscriber<? super DeviceInfo> subscriber) {
                // This runs on whatever thread subscribes. The advertising ID lookup blocks and is
                // refused by Play services on the main thread. That failure is caught in
                // getGoogleAdsId, which then yields no Google ID.
                String ad3Id = DeviceUtils.getUUID(context);
                String googleId = TargetingUtils.getGoogleAdsId(context);
                int deviceType = DeviceUtils.isTablet(context) ? DeviceInfo.TABLET : DeviceInfo.PHONE;
                // AD3 id is a required parameter.
                if (!TextUtils.isEmpty(googleId)){
                    subscriber.onNext(new DeviceInfo(deviceType, ad3Id, googleId));
                } else {
                    subscriber.onNext(new DeviceInfo(deviceType, ad3Id));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Retrieves the google ads id.
     *
     * @param context application or activity context
     * @return google ads id when limit ad tracking is not enabled, {@code null} otherwise.
     */
    public static String getGoogleAdsId(Context context) {
        // Get Advertising ID
        String googleId = null;

        // Returns null when limit ad tracking is on, or when the lookup fails for any reason.
        try {
            if (! AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled()) {

                googleId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();

            }
        } catch (Exception ex) {
            LogUtils.e(TAG, " getGoogleAdsId:: error while getting the ad ID from the google.", ex);
        }
        return googleId;
    }

    /**
     * Retrieves the google ads id regardless of the limit ad tracking setting.
     *
     * @param context application or activity context
     * @return google ads id from preferences, or fetched from google and stored when not yet saved;
     * {@code null} if it could not be retrieved.
     */
    public static String getGoogleAdsIdIgnoringTrackingRestrictions(Context context) {
        // Get Advertising ID
        String googleId = RadarPrefs.getInstance(context).getString(RadarPrefs.Keys.GOOGLE_AD_ID, null);

        // Once stored, the cached ID is returned without contacting Play services and regardless
        // of limit ad tracking. A later reset of the ID is therefore not seen here.
        if (googleId == null) {
            try {
                googleId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                RadarPrefs.getInstance(context).putString(RadarPrefs.Keys.GOOGLE_AD_ID, googleId);
            } catch (Exception ex) {
                LogUtils.e(TAG, " getGoogleAdsId:: error while getting the ad ID from the google.", ex);
            }
        }

        return googleId;

    }


}
