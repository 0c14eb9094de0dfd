/*
 * Supplies the settings menu for the ad-included variant by overriding only the item order that
 * SettingsScreenMenuDefault builds its list from. Construction, lookups and per-item setup all
 * stay in the base class.
 */
package com.valdara.android.radar.ui.settings;

import android.content.Context;

import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.ui.settings.SettingsItem.SettingsType;

/** Ad enabled types Menu items **/
public class SettingsScreenMenuAdIncluded extends SettingsScreenMenuDefault {

    public SettingsScreenMenuAdIncluded(Context context, UnitsSettings unitsSettings) {
        super(context, unitsSettings);
    }

    @Override
    public SettingsType[] getMenuItems() {
        // Compared with the default list, this adds PRIVACY_SETTINGS and DSR_CONTROLS under
        // TITLE_GENERAL. The base constructor reads this array through buildMenu, so editing it
        // changes both the row order and the positions getSettingsItemPosition reports.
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
                SettingsType.OUR_OTHER_APPS,
                SettingsType.RATE_OUR_APP,
                SettingsType.TITLE_SUPPORT,
                SettingsType.ABOUT,
                SettingsType.SEND_FEEDBACK,
                SettingsType.DSR_DIAGNOSTIC

        };
    }
}
