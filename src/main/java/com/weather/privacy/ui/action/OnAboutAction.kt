package com.weather.privacy.ui.action

import android.app.Activity
import com.weather.privacy.config.Purpose
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.ui.webview.WebViewActivity

/**
 * Shows more information about a purpose.
 */
abstract class OnAboutAction : UiAction {

  abstract operator fun invoke(activity: Activity, privacyManager: PrivacyManager)

  /**
   * Opens the purpose's long description web page in an in-app web view.
   */
  class PrivacyManagerWebAbout(val purposeId: String) : OnAboutAction() {
    override fun invoke(activity: Activity, privacyManager: PrivacyManager) {
      val purpose: Purpose? = privacyManager.getPurpose(purposeId)
      // An unknown purpose id gives null, and then nothing is opened.
      purpose?.run { activity.startActivity(WebViewActivity.createIntent(activity, longDescriptionWebPageUrl, true)) }
    }

    override fun getLookupString(): String {
      // The purpose id is appended, so a purpose "ads" gives "Web_Open_ads".
      return "Web_Open_$purposeId"
    }
  }
}
