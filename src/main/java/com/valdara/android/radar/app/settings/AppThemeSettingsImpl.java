/*
 * Stores the selected AppTheme as its integer id under one key and tells registered listeners
 * about it. A listener is called once with the current theme when it is first added and once more
 * when it is removed. It is also called with a freshly read theme each time
 * notifyPreferencesChanged runs.
 */
package com.valdara.android.radar.app.settings;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.AppTheme;

import java.util.LinkedHashSet;
import java.util.Set;

class AppThemeSettingsImpl extends AbstractSettings implements AppThemeSettings {

    /**
     * Insertion-ordered, so listeners are notified in the order they registered; access is guarded
     * by this set's own monitor.
     */
    private final Set<AppThemeSettingsListener> listeners = new LinkedHashSet<>(2);

    AppThemeSettingsImpl(Context context, String prefsFileName) {
        super(context, prefsFileName);
    }


    @Override
    public void setTheme(AppTheme theme) {
        // A null theme is stored as LIGHT, the same value getTheme falls back to when nothing is
        // stored.
        if (null == theme) theme = AppTheme.LIGHT;
        getPrefs().edit().putInt(PREF_THEME_SETTINGS_KEY, theme.getId()).apply();
    }

    @Override
    public AppTheme getTheme() {
        final int appThemeId = getPrefs().getInt(PREF_THEME_SETTINGS_KEY, AppTheme.LIGHT.getId());
        return AppTheme.valueOf(appThemeId);
    }

    @Override
    public void addAppThemeSettingsListener(AppThemeSettingsListener listener) {
        Preconditions.checkNotNull(listener);
        synchronized (listeners) {
            // add returns false for a listener already present, so a duplicate registration gets
            // no second registered callback.
            if(listeners.add(listener)){
                listener.onAppThemeSettingsRegistered(this, getTheme());
            }
        }
    }

    @Override
    public void removeAppThemeSettingsListener(AppThemeSettingsListener listener) {
        Preconditions.checkNotNull(listener);
        synchronized (listeners) {
            // This callback fires before removal, whether or not the listener was ever added.
            listener.onAppThemeSettingsUnRegistered(this);
            listeners.remove(listener);
        }
    }

    @Override
    protected void notifyPreferencesChanged(String key) {
        final Set<AppThemeSettingsListener> listenersCopy;
        synchronized (listeners) {
            // Listeners are copied under the lock and called outside it, so a callback may add or
            // remove listeners without disturbing this loop.
            listenersCopy = new LinkedHashSet<>(listeners);
        }
        if (listenersCopy.isEmpty()) return;
        // The key argument is not inspected; the theme is read once and the same value goes to
        // every listener.
        final AppTheme appTheme = getTheme();
        for (AppThemeSettingsListener listener : listenersCopy) {
            listener.onAppThemeSettingsChanged(this, appTheme);
        }
    }

}
