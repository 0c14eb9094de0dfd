/*
 * Runs the privacy library's GDPR onboarding activity locked to portrait and gives it the app's
 * privacy manager.
 */
package com.valdara.android.radar.ui.onboarding;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.weather.privacy.manager.PrivacyManager;
import com.weather.privacy.ui.onboard.GdprOnboardingActivity;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.privacy.PrivacyReceiver;

public class GdprRadarOnboardingActivity extends GdprOnboardingActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //Forcing user to only use Portrait orientation during onboarding screens.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  /**
   * Builds a new PrivacyReceiver on every call, fills it from the app injector only to reach its
   * wrapper, then returns the manager held inside; the receiver itself is not kept.
   */
  @Override
  public PrivacyManager getPrivacyManager() {
    PrivacyReceiver privacyReceiver = new PrivacyReceiver();
    ComponentsInjectors.injector(AppComponentsInjector.class).inject(privacyReceiver);
    return privacyReceiver.getPrivacyManager().getPrivacyManagerUnsafe();
  }
}
