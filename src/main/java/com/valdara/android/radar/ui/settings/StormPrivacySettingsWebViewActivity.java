/*
 * Reuses the privacy library's settings web view activity unchanged, adding only the
 * ImmuneToGdprInterruption marker annotation.
 */
package com.valdara.android.radar.ui.settings;

import com.weather.privacy.ui.webview.PrivacySettingsWebViewActivity;
import com.valdara.android.radar.app.ImmuneToGdprInterruption;

@ImmuneToGdprInterruption
public class StormPrivacySettingsWebViewActivity extends PrivacySettingsWebViewActivity {
}
