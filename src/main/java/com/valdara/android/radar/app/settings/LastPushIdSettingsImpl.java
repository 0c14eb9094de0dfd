/*
 * Stores one integer push id in its own preferences file under a fixed key, with no change
 * listeners.
 */
package com.valdara.android.radar.app.settings;

import android.content.Context;

class LastPushIdSettingsImpl extends AbstractSettings implements LastPushIdSettings {

    private static final String LAST_PUSH_ID_PREF_KEY = "current_units";

    public LastPushIdSettingsImpl(Context context, String prefsFileName) {
        super(context, prefsFileName);
    }

    @Override
    protected void notifyPreferencesChanged(String key) {
        //We don't need to notify listeners in this case
    }

    @Override
    public int getLastPushId() {
        // -1 means no push id has been stored.
        return getPrefs().getInt(LAST_PUSH_ID_PREF_KEY, -1);
    }


    @Override
    public void setLastPushId(int pushId) {
        // apply() makes the value readable at once, while the disk write finishes later.
        getPrefs().edit().putInt(LAST_PUSH_ID_PREF_KEY, pushId).apply();
    }
}
