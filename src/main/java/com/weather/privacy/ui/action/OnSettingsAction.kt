/*
 * Opens system settings screens through two shared, stateless instances. The location action picks
 * its screen by platform version. The advertising action is launched for a result using a fixed
 * request code, so the calling activity can recognize the reply in onActivityResult.
 */
package com.weather.privacy.ui.action

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Opens a system settings screen.
 */
sealed class OnSettingsAction : UiAction {

  abstract operator fun invoke(activity: Activity)

  /**
   * Open the system set location/permission screen.
   */
  private class LocationSettings : OnSettingsAction() {
    override fun invoke(activity: Activity) {
      // On API 23 and later this app's details page is opened, addressed by a "package" URI built
      // from the package name. Older versions open the location sources screen instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val intent = Intent().apply {
          action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
          data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
      } else {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
      }
    }

    override fun getLookupString(): String {
      return "Settings_Location"
    }
  }

  /**
   * Open the Google Play services ads privacy settings screen.
   */
  private class AdvertisingSettings : OnSettingsAction() {
    override fun invoke(activity: Activity) {
      activity.startActivityForResult(Intent("com.google.android.gms.settings.ADS_PRIVACY"), ADVERTISING_SETTINGS_REQUEST_CODE)
    }

    override fun getLookupString(): String {
      return "Settings_Advertising"
    }
  }

  companion object {
    /**
     * This code is sent with the ads-privacy intent and comes back with its result.
     */
    const val ADVERTISING_SETTINGS_REQUEST_CODE = 666

    @JvmStatic
    val location: OnSettingsAction = LocationSettings()

    @JvmStatic
    val advertising: OnSettingsAction = AdvertisingSettings()
  }
}
