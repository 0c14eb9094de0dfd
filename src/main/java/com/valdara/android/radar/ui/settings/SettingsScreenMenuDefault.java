/*
 * Builds the settings screen's rows once, at construction: each type from getMenuItems becomes a
 * SettingsItem, a few types get extra state, and the result is stored. Subclasses change only
 * getMenuItems. Lookups by position or type depend on the stored list and that array sharing one
 * order.
 */
package com.valdara.android.radar.ui.settings;

import android.content.Context;

import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.prefs.RadarPrefs.Keys;
import com.valdara.android.radar.ui.settings.SettingsItem.SettingsType;

import java.util.ArrayList;
import java.util.List;

/** Default Menu items **/
public class SettingsScreenMenuDefault implements SettingsScreenMenu {

    private final Context context;
    private final UnitsSettings unitsSettings;
    /**
     * Filled by the constructor. getSettingsItems returns this same instance, so callers see and
     * can change the live list.
     */
    private final List<SettingsItem> settingsMenu = new ArrayList<>();

    SettingsScreenMenuDefault(Context context, UnitsSettings unitsSettings) {
        this.context = context;
        this.unitsSettings = unitsSettings;
        // Although buildMenu runs inside the base constructor, getMenuItems dispatches to the
        // subclass override, so the list reflects the subclass's array. Calling buildMenu again
        // appends a second set of items rather than replacing the first.
        buildMenu();
    }

    public void buildMenu() {
        for (SettingsType type : getMenuItems()) {
            SettingsItem item = new SettingsItem(type);
            addInformationAccordingSettingsType(item, type);
            settingsMenu.add(item);
        }
    }

    @Override
    public List<SettingsItem> getSettingsItems() {
        return settingsMenu;
    }

    @Override
    public int getSettingsItemPosition(SettingsType type) {
        // Searches a fresh type array rather than the built list. The index matches the list
        // because buildMenu adds items in the same order. For example, UNITS in the default array
        // gives 6, and a type that is not listed gives -1.
        SettingsType[] menuItems = getMenuItems();
        for (int i = 0; i < menuItems.length; i++) {
            if (type == menuItems[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public SettingsItem getItem(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if (position >= 0 && position < settingsMenu.size()) {
            return settingsMenu.get(position);
        }
        return null;
    }

    public SettingsType[] getMenuItems() {
        return new SettingsType[]{
                SettingsType.TITLE_MAP,
                SettingsType.MAP_STYLE,
                SettingsType.ANIMATION_SPEED,
                SettingsType.FUTURE_ANIMATION,
                SettingsType.ANIMATION_AUTOPLAY,
                SettingsType.TITLE_GENERAL,
                SettingsType.UNITS,
                SettingsType.MY_ALERTS,
                SettingsType.OUR_OTHER_APPS,
                SettingsType.RATE_OUR_APP,
                SettingsType.TITLE_SUPPORT,
                SettingsType.ABOUT,
                SettingsType.SEND_FEEDBACK,
                SettingsType.DSR_DIAGNOSTIC
        };
    }

    private void addInformationAccordingSettingsType(SettingsItem item, SettingsType type) {
        // Types without a case keep whatever SettingsItem's constructor set. The two animation
        // toggles read saved preferences, with future animation falling back to on and autoplay
        // falling back to off.
        switch (type) {
            case FUTURE_ANIMATION:
                RadarPrefs prefs = RadarPrefs.getInstance(context);
                item.setEnabled(prefs.getBoolean(Keys.FUTURE_ANIMATION, true));
                break;
            case ANIMATION_AUTOPLAY:
                RadarPrefs prefsAutoPlay = RadarPrefs.getInstance(context);
                item.setEnabled(prefsAutoPlay.getBoolean(Keys.ANIMATION_AUTOPLAY, false));
                break;
            case UNITS:
                // Shows the current unit choice as the row's description by resolving its string
                // resource through the context.
                item.setDescription(context.getResources().getString(unitsSettings.getUnits().getResId()));
                break;
        }
    }
}
