/*
 * Supplies the row order for this menu variant by overriding getMenuItems; the constructor passes
 * the context and unit settings straight to SettingsScreenMenuDefault.
 */
package com.valdara.android.radar.ui.settings;

import android.content.Context;

import com.valdara.android.radar.app.settings.UnitsSettings;

public class SettingsScreenMenuAdDisabled extends SettingsScreenMenuDefault {
   public SettingsScreenMenuAdDisabled(Context context, UnitsSettings unitsSettings) {
      super(context, unitsSettings);
   }

   /**
    * In SettingsScreenAdapter, the three TITLE_ entries render as headers, FUTURE_ANIMATION and
    * ANIMATION_AUTOPLAY as switches, and DSR_DIAGNOSTIC as the diagnostic row. The rest render as
    * tappable rows. A new array is built on each call.
    */
   @Override
   public SettingsItem.SettingsType[] getMenuItems() {
      return new SettingsItem.SettingsType[]{
            SettingsItem.SettingsType.TITLE_MAP,
            SettingsItem.SettingsType.MAP_STYLE,
            SettingsItem.SettingsType.ANIMATION_SPEED,
            SettingsItem.SettingsType.FUTURE_ANIMATION,
            SettingsItem.SettingsType.ANIMATION_AUTOPLAY,
            SettingsItem.SettingsType.TITLE_GENERAL,
            SettingsItem.SettingsType.UNITS,
            SettingsItem.SettingsType.MY_ALERTS,
            SettingsItem.SettingsType.PRIVACY_SETTINGS,
            SettingsItem.SettingsType.DSR_CONTROLS,
            SettingsItem.SettingsType.OUR_OTHER_APPS,
            SettingsItem.SettingsType.RATE_OUR_APP,
            SettingsItem.SettingsType.TITLE_SUPPORT,
            SettingsItem.SettingsType.ABOUT,
            SettingsItem.SettingsType.SEND_FEEDBACK,
            SettingsItem.SettingsType.DSR_DIAGNOSTIC
      };
   }
}
