/*
 * Stores the current location's id and type in a named preference file and posts a
 * settings-changed event when the id key changes. Reads default to -1 when a key is absent.
 */
package com.valdara.android.radar.app.location;

import android.content.Context;

import com.valdara.android.radar.app.settings.AbstractSettings;

import org.greenrobot.eventbus.EventBus;

class CurrentLocationInfoSettingsImpl extends AbstractSettings implements LocationInfoSettings {

    private static final String CURRENT_LOCATION_INFO_ID_PREF_KEY = "current_location_info_id";
    private static final String CURRENT_LOCATION_INFO_TYPE = "current_location_info_type";

    private final EventBus eventBus;

    CurrentLocationInfoSettingsImpl(
            final Context context,
            final String preferenceFileName,
            final EventBus eventBus) {
        super(context, preferenceFileName);
        this.eventBus = eventBus;
    }

    @Override
    public void setCurrentLocationInfoParams(final int value,
                                             final LocationInfoType type,
                                             final boolean isGPS) {

        // For GPS, both keys are first reset to -1 and the empty type in a separate edit, so the
        // id key changes value even when the GPS record's id is already the current one.
        if(isGPS) {
            getPrefs().edit()
                    .putInt(CURRENT_LOCATION_INFO_ID_PREF_KEY, -1)
                    .putInt(CURRENT_LOCATION_INFO_TYPE, LocationInfoType.EMPTY.getId())
                    .apply();
        }

        getPrefs().edit()
                .putInt(CURRENT_LOCATION_INFO_ID_PREF_KEY, value)
                .putInt(CURRENT_LOCATION_INFO_TYPE, type.getId())
                .apply();
    }

    @Override
    public int getCurrentLocationInfoId() {
        return getPrefs().getInt(CURRENT_LOCATION_INFO_ID_PREF_KEY, -1);
    }

    @Override
    public LocationInfoType getCurrentLocationInfoType() {
        // With no stored type, valueOf receives -1, and what it returns then depends on
        // LocationInfoType.
        return LocationInfoType.valueOf(getPrefs().getInt(CURRENT_LOCATION_INFO_TYPE, -1));
    }

    @Override
    public void clear() {
            // Removes both keys explicitly and then clears the whole file in the same edit.
            getPrefs().edit()
                    .remove(CURRENT_LOCATION_INFO_ID_PREF_KEY)
                    .remove(CURRENT_LOCATION_INFO_TYPE)
                    .clear()
                    .apply();
    }

    @Override
    protected void notifyPreferencesChanged(final String key) {
        // Only the id key triggers the event, so a change to the type alone posts nothing.
        if (!key.equals(CURRENT_LOCATION_INFO_ID_PREF_KEY)) {
            return;
        }

        eventBus.post(new LocationInfoSettingsChangedEvent(this));
    }
}
