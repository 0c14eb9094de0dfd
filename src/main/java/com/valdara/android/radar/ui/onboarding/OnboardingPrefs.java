/*
 * Keeps the user's onboarding choices (map style, GPS use, alerts) in memory, starting as a light
 * map with GPS and alerts on. The setters log and overwrite each value. saveState and restoreState
 * move all three values through an Android Bundle, so the choices survive the activity being
 * recreated.
 */
package com.valdara.android.radar.ui.onboarding;

import android.os.Bundle;

import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.map.MapStyleUtils;

/**
 * Holds onboarding parameters and state.
 *
 */

class OnboardingPrefs {

    private static final String TAG = OnboardingPrefs.class.getSimpleName();

    /**
     * Keys are prefixed with the fully qualified class name, so they do not collide with other
     * entries in the same Bundle.
     */
    private static final String KEY_MAP_STYLE = OnboardingPrefs.class.getName() + "_MAP_STYLE";
    private static final String KEY_USE_GPS_LOCATION = OnboardingPrefs.class.getName() + "USE_GPS_LOCATION";
    private static final String KEY_SEND_ALERTS = OnboardingPrefs.class.getName() + "_SEND_ALERTS";

    private MapStyleUtils.MapStyle mapStyle = MapStyleUtils.MapStyle.LIGHT;
    private boolean useGPSLocation = true;
    private boolean sendAlerts = true;

    public MapStyleUtils.MapStyle getMapStyle() {
        return mapStyle;
    }

    public boolean isUseGPSLocation() {
        return useGPSLocation;
    }

    public boolean isSendAlerts() {
        return sendAlerts;
    }

    public void setMapStyle(MapStyleUtils.MapStyle mapStyle) {
        LogUtils.d(TAG, "setMapStyle :: mapStyle = " + mapStyle);
        this.mapStyle = mapStyle;
    }

    public void setUseGPSLocation(boolean useGPSLocation) {
        LogUtils.d(TAG, "setUseGPSLocation :: useGPSLocation = " + useGPSLocation);
        this.useGPSLocation = useGPSLocation;
    }

    public void setSendAlerts(boolean sendAlerts) {
        LogUtils.d(TAG, "setSendAlerts :: sendAlerts = " + sendAlerts);
        this.sendAlerts = sendAlerts;
    }

    /**
     * The map style is stored by enum name rather than ordinal, so restoreState maps it back
     * through valueOf.
     */
    public void saveState(Bundle outState) {
        outState.putString(KEY_MAP_STYLE, mapStyle.name());
        outState.putBoolean(KEY_USE_GPS_LOCATION, useGPSLocation);
        outState.putBoolean(KEY_SEND_ALERTS, sendAlerts);
        LogUtils.d(TAG, "saveState :: outState = " + outState);
    }

    /**
     * Expects a Bundle written by saveState. If the map style key is absent, getString yields null
     * and valueOf throws. If a boolean key is absent, getBoolean yields false.
     */
    public void restoreState(Bundle savedState) {
        LogUtils.d(TAG, "restoreState :: savedState = " + savedState);
        mapStyle = MapStyleUtils.MapStyle.valueOf(savedState.getString(KEY_MAP_STYLE));
        useGPSLocation = savedState.getBoolean(KEY_USE_GPS_LOCATION);
        sendAlerts = savedState.getBoolean(KEY_SEND_ALERTS);
    }

}
