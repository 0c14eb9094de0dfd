/*
 * Holds one row of the settings list: a SettingsType that fixes the row's kind and title string
 * resource, plus a description and an enabled flag that callers set after construction.
 * SettingsType also maps an ordinal back to its constant, so the declared order of the constants
 * is part of its contract.
 */
package com.valdara.android.radar.ui.settings;

import com.twc.radar.R;

public class SettingsItem {

    /**
     * Null until setDescription is called; SettingsPresenter, for one, sets it on the UNITS row to
     * the current units name.
     */
    private String description;
    private boolean isEnabled;
    private SettingsType settingsType;

    /**
     * Package-private, so rows are created only within this package; description starts null and
     * isEnabled false.
     */
    SettingsItem(SettingsType settingsType){
        this.settingsType = settingsType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public SettingsType getSettingsType() {
        return settingsType;
    }

    public void setSettingsType(SettingsType settingsType) {
        this.settingsType = settingsType;
    }

    enum SettingsType{

        TITLE_MAP(R.string.map_settings),
        MAP_STYLE(R.string.map_style),

        ANIMATION_SPEED(R.string.animation_speed),
        FUTURE_ANIMATION(R.string.include_future_in_animation),
        ANIMATION_AUTOPLAY(R.string.animation_autoplay),

        TITLE_GENERAL(R.string.general_settings),
        UNITS(R.string.units),
        MY_ALERTS(R.string.my_alerts),
        PRIVACY_SETTINGS(R.string.privacy_settings),
        DSR_CONTROLS(R.string.settings_data_rights_title),
        MANAGE_MY_SUBSCRIPTIONS(R.string.manage_my_subscriptions),
        OUR_OTHER_APPS(R.string.our_other_apps),
        RATE_OUR_APP(R.string.rate_our_app),


        TITLE_SUPPORT(R.string.support_settings),
        ABOUT(R.string.about_this_app),
        SEND_FEEDBACK(R.string.send_us_feedback),
        DSR_DIAGNOSTIC(R.string.no_data_double_dash);

        /**
         * String resource id used as the row title; getNameResId returns it unchanged.
         */
        private int resId;

        SettingsType(int resourceId) {
            this.resId = resourceId;
        }

        public int getNameResId() {
            return this.resId;
        }

        /**
         * Scans values() linearly, so ordinals 0 to 16 map to the seventeen constants in declared
         * order, e.g. valueOf(6) returns UNITS; inserting or reordering constants changes what any
         * ordinal saved earlier means. Any other int, negatives included, throws
         * IllegalArgumentException.
         */
        public static SettingsType valueOf(int ordinal) {
            for (SettingsType type : values()) {
                if (type.ordinal() == ordinal) {
                    return type;
                }
            }

            throw new IllegalArgumentException("No such id exist for SettingsType: " + ordinal);
        }
    }

}
