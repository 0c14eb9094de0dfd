package com.valdara.android.radar.ui.home

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.twc.radar.R
import com.weather.privacy.ui.webview.PrivacyScreens
import com.valdara.android.radar.app.sunset_banner.AirlockSunsetBannerManager

/**
 * Shows the sunset message and provides the user with a link to the
 * Google Play Store listing of the Weather app.
 */
class SunsetMessageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sunset_message)
        ButterKnife.bind(this)

        // Configure the DSR button
        val dsrButton = findViewById<TextView>(R.id.manage_my_data)!!
        // The DSR button is hidden entirely when the flag is off.
        if (AirlockSunsetBannerManager.manageMyDataOn) {
            dsrButton.text = AirlockSunsetBannerManager.manageMyDataTitle ?: getString(R.string.manage_my_data)
        } else {
            dsrButton.visibility = View.GONE
        }
    }

    @OnClick(R.id.download_twc_button)
    fun onTwcDownloadClick(v: View) {
        // Open the Weather app's listing in the Play Store
        val storeIntent = Intent(Intent.ACTION_VIEW)
        storeIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.weather.Weather")
        // Restricted to the Play Store app. If that app is absent, the listing opens in any app
        // that handles the link.
        storeIntent.setPackage("com.android.vending")
        try {
            startActivity(storeIntent)
        } catch (e: ActivityNotFoundException) {
            storeIntent.setPackage(null)
            startActivity(storeIntent)
        }
    }

    @OnClick(R.id.manage_my_data)
    fun onManageMyDataClick(v: View) {
        // Opens the privacy data-rights flow with this activity as context.
        PrivacyScreens(this).startDsr()
    }
}
