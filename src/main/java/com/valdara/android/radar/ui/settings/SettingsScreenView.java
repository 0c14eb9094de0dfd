/*
 * Contract through which the settings screen receives a full item list or a single updated row,
 * and is told to open the diagnostic view or start sending feedback.
 */
package com.valdara.android.radar.ui.settings;

import com.valdara.android.radar.ui.ActivityPresentedView;

import java.util.List;

public interface SettingsScreenView extends ActivityPresentedView {

    void updateSettings(List<SettingsItem> listItem);
    void updateSettingsItem(int position, SettingsItem item);

    void openDsrDiagnostic();
    void sendFeedback();
}
