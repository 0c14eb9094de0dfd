package com.weather.privacy.ui.webview

import android.app.Activity
import android.content.Intent
import com.weather.privacy.PrivacyKitDaggerBridge
import com.weather.privacy.dataproviders.PrivacyDataInteractor
import com.weather.privacy.ui.dsr.PrivacyDsrWebViewActivity

/**
 * Opens the kit's privacy screens from [activity]; its application must implement
 * [PrivacyKitDaggerBridge].
 */
class PrivacyScreens(private val activity: Activity) {

    /**
     * The privacy settings page of the privacy backend.
     */
    fun startPrivacySettings() {
        activity.startActivity(Intent(activity, PrivacySettingsWebViewActivity::class.java))
    }

    /**
     * The data-rights (DSR) page of the privacy backend.
     */
    fun startDsr() {
        activity.startActivity(Intent(activity, PrivacyDsrWebViewActivity::class.java))
    }

    /**
     * The page that shares the user's ids with a data subject request.
     */
    fun startShareData() {
        val data = PrivacyDataInteractor(activity.application as PrivacyKitDaggerBridge).data
        val request = DsrControlsData(data.userId.orEmpty(), data.appId, data.version.orEmpty(), data.adId)
        activity.startActivity(DsrUtilities.getDsrRequestIntent(activity, request, data.dsxCookie))
    }
}
