package com.amazon.device.ads;

/**
 * Stand-in for Amazon's ad SDK registration: it keeps the app key it is given. No ad service is
 * contacted.
 */
public final class AdRegistration {

    private static String appKey;

    private AdRegistration() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }
}
