/*
 * Holds the chosen Units system as its id in one preferences file and seeds it from the device
 * locale on first construction. Changes are forwarded to registered listeners. A listener gets a
 * registered callback with the current units when first added, an unregistered callback on
 * removal, and a changed callback on every notifyPreferencesChanged call.
 */
package com.valdara.android.radar.app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Preconditions;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

class UnitsSettingsImpl extends AbstractSettings implements UnitsSettings {

    private static final String CURRENT_UNITS_PREF_KEY = "current_units";

    private final Set<UnitsSettingsListener> listeners = new LinkedHashSet<>(2);

    UnitsSettingsImpl(Context context, String prefsFileName) {
        super(context, prefsFileName);
        // Runs before any listener can be added, so the seeded value is never announced as a
        // change to listeners of this instance.
        initIfNeed();
    }

    private void initIfNeed() {
        final SharedPreferences sharedPreferences = getPrefs();
        // -1 stands for no stored value; any stored id, valid or not, is left alone.
        if (-1 == sharedPreferences.getInt(CURRENT_UNITS_PREF_KEY, -1)) {
            final String country = Locale.getDefault().getCountry();
            // Country codes US, LR and MM seed ENGLISH, GB seeds HYBRID, and every other country
            // seeds METRIC.
            switch (country) {
                case "US":
                case "LR":
                case "MM":
                    setUnits(Units.ENGLISH);
                    break;
                case "GB":
                    setUnits(Units.HYBRID);
                    break;
                default:
                    setUnits(Units.METRIC);
            }
        }
    }


    @Override
    protected void notifyPreferencesChanged(String key) {
        final Set<UnitsSettingsListener> listenersCopy;
        synchronized (listeners) {
            // Listeners are copied under the lock so their callbacks run without holding it.
            listenersCopy = new LinkedHashSet<>(listeners);
        }
        if (listenersCopy.isEmpty()) return;
        final Units units = getUnits();
        for (UnitsSettingsListener listener : listenersCopy) {
            listener.onUnitsChanged(this, units);
        }
    }

    @Override
    public Units getUnits() {
        // A missing value reads as -1, which Units.valueOf maps to ENGLISH; unknown ids also yield
        // ENGLISH.
        return Units.valueOf(getPrefs().getInt(CURRENT_UNITS_PREF_KEY, -1));
    }

    @Override
    public void setUnits(Units units) {
        // Null is stored as ENGLISH.
        if (null == units) units = Units.ENGLISH;
        getPrefs().edit().putInt(CURRENT_UNITS_PREF_KEY, units.getId()).apply();
    }

    @Override
    public void addUnitsSettingsListener(UnitsSettingsListener listener) {
        Preconditions.checkNotNull(listener);
        synchronized (listeners) {
            if(listeners.add(listener)){
                listener.onUnitsRegistered(this, getUnits());
            }
        }
    }

    @Override
    public void removeUnitsSettingsListener(UnitsSettingsListener listener) {
        Preconditions.checkNotNull(listener);
        synchronized (listeners) {
            listener.onUnitsUnRegistered(this);
            listeners.remove(listener);
        }
    }
}
