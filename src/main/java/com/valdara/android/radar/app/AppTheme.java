/*
 * Two themes, each with a numeric id, a tint color and the style resources it applies to an
 * activity; valueOf(int) maps a stored id back to its constant, falling back to LIGHT.
 */
package com.valdara.android.radar.app;

import android.app.Activity;
import android.graphics.Color;

import com.twc.radar.R;

public enum AppTheme {
    LIGHT(0) {
        @Override
        public int getTintColor(int alpha) {
            // Black at the given alpha, e.g. alpha 128 gives half-transparent black.
            return Color.argb(alpha, 0, 0, 0);
        }

        @Override
        public void applyTheme(Activity activity) {
            // Activity.setTheme takes effect for views created afterwards, so callers need to
            // apply it before the activity inflates its layout.
            activity.setTheme(R.style.Theme_MATERIAL_LIGHT);
        }

        @Override
        public void applyTransparentTheme(Activity activity) {
            activity.setTheme(R.style.Theme_MATERIAL_LIGHT_TRANSPARENT);
        }
    },
    DARK(1) {
        @Override
        public int getTintColor(int alpha) {
            // White at the given alpha, contrasting with the dark theme's background.
            return Color.argb(alpha, 255, 255, 255);
        }

        @Override
        public void applyTheme(Activity activity) {
            activity.setTheme(R.style.Theme_MATERIAL_DARK);
        }

        @Override
        public void applyTransparentTheme(Activity activity) {
            activity.setTheme(R.style.Theme_MATERIAL_DARK_TRANSPARENT);
        }
    };


    AppTheme(final int id) {
        this.id = id;
    }


    /**
     * Overloads the name-based valueOf(String) with a linear scan by id; an unknown id such as 5
     * yields LIGHT instead of null or an exception.
     */
    public static AppTheme valueOf(int id) {
        for (AppTheme type : values()) {
            if (type.getId() == id)
                return type;
        }

        return LIGHT;
    }

    public int getId() {
        return id;
    }

    /**
     * Fully opaque tint: alpha 255.
     */
    public int getTintColor() {
        return getTintColor(255);
    }

    public abstract int getTintColor(int alpha);

    private final int id;

    abstract public void applyTheme(Activity activity);

    abstract public void applyTransparentTheme(Activity activity);
}
