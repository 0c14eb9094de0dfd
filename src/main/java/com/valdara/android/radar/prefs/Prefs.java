/*
 * Reads go straight to SharedPreferences and return the caller's default when a key is absent.
 * Each write or removal opens its own editor and saves with apply(), so a read right afterwards
 * sees the new value in memory while the disk write happens later.
 */
package com.valdara.android.radar.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one shared preferences file. Each key is stored under its enum constant name.
 */
public class Prefs<KeyT extends Enum<KeyT>> {
    private final SharedPreferences preferences;

    public Prefs(String fileName, Context context) {
        // MODE_PRIVATE makes the file readable only by this app.
        preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(KeyT key, String defaultValue) {
        // If a value of another type is stored under the same name, SharedPreferences throws
        // ClassCastException. Renaming an enum constant changes name(), so the value stored under
        // the old name is no longer read.
        return preferences.getString(key.name(), defaultValue);
    }

    public void putString(KeyT key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public boolean getBoolean(KeyT key, boolean defaultValue) {
        return preferences.getBoolean(key.name(), defaultValue);
    }

    public void putBoolean(KeyT key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    public int getInt(KeyT key, int defaultValue) {
        return preferences.getInt(key.name(), defaultValue);
    }

    public void putInt(KeyT key, int value) {
        preferences.edit().putInt(key.name(), value).apply();
    }

    public long getLong(KeyT key, long defaultValue) {
        return preferences.getLong(key.name(), defaultValue);
    }

    public void putLong(KeyT key, long value) {
        preferences.edit().putLong(key.name(), value).apply();
    }

    public void remove(KeyT key) {
        preferences.edit().remove(key.name()).apply();
    }
}
