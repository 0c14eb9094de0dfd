/*
 * Declares access to settings rows: all rows, one row by index, and the index for a given type.
 */
package com.valdara.android.radar.ui.settings;

import java.util.List;

public interface SettingsScreenMenu {
    List<SettingsItem> getSettingsItems();

    SettingsItem getItem(int position);

    int getSettingsItemPosition(SettingsItem.SettingsType settingsType);
}
