package com.weather.privacy.ui.action

import android.app.Activity
import com.weather.privacy.util.getAdvertisingStatus
import com.weather.privacy.util.getLocationPermissionStatus

/**
 * Checks the current status of a system setting and reports it to a callback.
 */
abstract class OnStatusCheck : UiAction {
  /**
   * The status is reported through the callback, so callers must not assume it has arrived when
   * invoke returns.
   */
  abstract operator fun invoke(activity: Activity, callback: (Boolean) -> Unit)

  companion object {
    /**
     * Check if the user's location permission is enabled.
     */
    @JvmStatic
    val location: OnStatusCheck = object : OnStatusCheck() {
      override fun invoke(activity: Activity, callback: (Boolean) -> Unit) {
        getLocationPermissionStatus(activity, callback)
      }

      override fun getLookupString(): String {
        return "Status_Location"
      }
    }

    /**
     * Check if the user has advertising enabled.
     */
    @JvmStatic
    val advertising: OnStatusCheck = object : OnStatusCheck() {
      override fun invoke(activity: Activity, callback: (Boolean) -> Unit) {
        getAdvertisingStatus(activity, callback)
      }

      override fun getLookupString(): String {
        return "Status_Advertising"
      }
    }
  }
}
