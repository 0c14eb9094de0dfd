/*
 * Chooses which settings menu variant to build from two ad-state flags. returnNeededType turns the
 * flags into an int code, and buildSettingsMenu turns that code into a menu instance.
 */
package com.valdara.android.radar.ui.settings;

import android.content.Context;

import com.valdara.android.radar.app.settings.UnitsSettings;

/**
 * Factory to create menu according to app preferences
 * <p/>
 */
class SettingsScreenMenuFactory {

    private static final int SETTINGS_MENU_AD_INCLUDED = 0;
    private static final int SETTINGS_MENU_AD_REMOVED = 1;
    private static final int SETTINGS_MENU_AD_DISABLED = 2;

    static SettingsScreenMenu buildSettingsMenu(int type, Context context, UnitsSettings unitsSettings) {
        if (type == SETTINGS_MENU_AD_REMOVED) {
            return new SettingsScreenMenuAdRemoved(context, unitsSettings);
        } else if (type == SETTINGS_MENU_AD_INCLUDED) {
            return new SettingsScreenMenuAdIncluded(context, unitsSettings);
        } else if (type == SETTINGS_MENU_AD_DISABLED) {
            return new SettingsScreenMenuAdDisabled(context, unitsSettings);
        } else {
            // Any code other than 0, 1 or 2 falls back to the ad-included menu.
            return new SettingsScreenMenuAdIncluded(context, unitsSettings);
        }
    }

    static int returnNeededType(boolean adRemoved, boolean adDisabled) {
        // adDisabled wins over adRemoved. For example, (true, true) gives 2, and buildSettingsMenu
        // then builds SettingsScreenMenuAdDisabled.
        if (adDisabled)
            return SETTINGS_MENU_AD_DISABLED;
        else if (adRemoved)
            return SETTINGS_MENU_AD_REMOVED;
        else
            return SETTINGS_MENU_AD_INCLUDED;
    }
}
