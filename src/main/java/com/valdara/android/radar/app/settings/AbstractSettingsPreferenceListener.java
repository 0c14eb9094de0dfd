/*
 * Relays shared-preference change callbacks to a single AbstractSettings object, which is fixed
 * when the listener is constructed.
 */
package com.valdara.android.radar.app.settings;

import android.content.SharedPreferences;

final class AbstractSettingsPreferenceListener implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private final AbstractSettings settings;

    public AbstractSettingsPreferenceListener(AbstractSettings settings){
        this.settings = settings;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Only the changed key is passed on; the SharedPreferences instance is dropped.
        settings.notifyPreferencesChanged(key);
    }

}
