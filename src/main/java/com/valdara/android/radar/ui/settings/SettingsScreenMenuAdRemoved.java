/*
 * Supplies the settings menu for the ad-removed variant. Like the other variants it overrides only
 * getMenuItems, and the base class turns that array into SettingsItem objects at construction.
 */
package com.valdara.android.radar.ui.settings;

import android.content.Context;

import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.ui.settings.SettingsItem.SettingsType;

/** Ad suppressed types Menu items **/
public class SettingsScreenMenuAdRemoved extends SettingsScreenMenuDefault {

    /**
     * Package-private, so instances come from SettingsScreenMenuFactory or other code in this
     * package.
     */
    SettingsScreenMenuAdRemoved(Context context, UnitsSettings unitsSettings) {
        super(context, unitsSettings);
    }

    @Override
    public SettingsType[] getMenuItems() {
        // Same as the ad-included list with MANAGE_MY_SUBSCRIPTIONS inserted after DSR_CONTROLS,
        // which moves every later item's position up by one.
        return new SettingsType[]{
                SettingsType.TITLE_MAP,
                SettingsType.MAP_STYLE,
                SettingsType.ANIMATION_SPEED,
                SettingsType.FUTURE_ANIMATION,
                SettingsType.ANIMATION_AUTOPLAY,
                SettingsType.TITLE_GENERAL,
                SettingsType.UNITS,
                SettingsType.MY_ALERTS,
                SettingsType.PRIVACY_SETTINGS,
                SettingsType.DSR_CONTROLS,
                SettingsType.MANAGE_MY_SUBSCRIPTIONS,
                SettingsType.OUR_OTHER_APPS,
                SettingsType.RATE_OUR_APP,
                SettingsType.TITLE_SUPPORT,
                SettingsType.ABOUT,
                SettingsType.SEND_FEEDBACK,
                SettingsType.DSR_DIAGNOSTIC
        };
    }
}
