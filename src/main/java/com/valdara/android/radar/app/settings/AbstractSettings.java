/*
 * Base for settings classes that each wrap one private SharedPreferences file. The constructor
 * opens the file by name and registers a listener that forwards every changed key to the
 * subclass's notifyPreferencesChanged. Subclasses read and write through getPrefs().
 */
package com.valdara.android.radar.app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AbstractSettings {
    protected final String tag;
    private final SharedPreferences prefs;
    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly; a lambda
     * not referenced here could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener
            = (prefs, key) -> notifyPreferencesChanged(key);
    private final String prefsFileName;

    protected abstract void notifyPreferencesChanged(String key);

    public AbstractSettings(Context context, String prefsFileName) {
        tag = getClass().getSimpleName();
        this.prefsFileName = prefsFileName;
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        // Registration happens inside this constructor, so a change can reach
        // notifyPreferencesChanged before a subclass constructor has set its own fields.
        prefs.registerOnSharedPreferenceChangeListener(changeListener);
    }

    protected final SharedPreferences getPrefs() {
        return prefs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbstractSettings)) return false;

        AbstractSettings settings = (AbstractSettings) o;

        // Equality needs the same file name and the same SharedPreferences object; hashCode
        // combines the same two fields.
        if (prefsFileName != null ? !prefsFileName.equals(settings.prefsFileName) : settings.prefsFileName != null)
            return false;
        return prefs != null ? prefs.equals(settings.prefs) : settings.prefs == null;

    }

    @Override
    public int hashCode() {
        int result = prefsFileName != null ? prefsFileName.hashCode() : 0;
        result = 31 * result + (prefs != null ? prefs.hashCode() : 0);
        return result;
    }
}
