/*
 * Shows the sunset banner at most once per calendar day while the remote feature is enabled. The
 * public method checks the Airlock flag, then the stored last-show time. If both allow it, it runs
 * the caller's action and only afterwards records the current time.
 */
package com.valdara.android.radar.app.sunset_banner

import android.content.Context
import com.valdara.android.radar.app.settings.AppSettingsHolder
import com.valdara.android.radar.logging.LogUtils
import com.valdara.android.radar.prefs.Prefs
import com.valdara.android.radar.test.TestModePrefs
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class SunsetBannerManagerImpl(context: Context,
                              private val appSettingsHolder: AppSettingsHolder
) : SunsetBannerManager {

    companion object {
        const val TAG = "SunsetBannerManagerImpl"
    }
    private val testModePrefs: Prefs<TestModePrefs.Keys> = TestModePrefs.getInstance(context)

    override fun needToShowBanner(onShowAction: () -> Unit) {
        LogUtils.d(TAG, "needToShowBanner level 1:: isFeatureEnable = ${AirlockSunsetBannerManager.enabled}")
        if (AirlockSunsetBannerManager.enabled && needToShowBanner()) {
            onShowAction.invoke()
            // The time is saved after the action, so an exception from the action leaves the old
            // timestamp and the banner may show again.
            appSettingsHolder.sunsetBannerSettings.saveLastShowTimestamp(Date().time)
        }
    }

    private fun needToShowBanner() : Boolean {
        val lastShowTimestamp = appSettingsHolder.sunsetBannerSettings.lastShowTimestamp
        LogUtils.d(TAG, "needToShowBanner level 2:: lastShowTimestamp = $lastShowTimestamp")
        // Test mode, or a zero timestamp meaning never shown, skips the date check.
        if (testModePrefs.getBoolean(TestModePrefs.Keys.ENABLED, false) || lastShowTimestamp == 0L) return true
        val last = GregorianCalendar().apply { timeInMillis = lastShowTimestamp }
        return isBeforeIgnoreTime(last, Calendar.getInstance())
    }

    private fun isBeforeIgnoreTime(firstDateTime: Calendar, secondDateTime: Calendar): Boolean {
        // Compares midnight-truncated dates in the default time zone. Last shown at 23:50
        // yesterday with now at 00:10 gives true, while 08:00 today with now at 20:00 today gives
        // false.
        return newInstanceIgnoreTime(firstDateTime).before(newInstanceIgnoreTime(secondDateTime))
    }

    private fun newInstanceIgnoreTime(dateTime: Calendar): Calendar {
        return Calendar.getInstance().apply {
            // Reset the time of day so only the date is compared
            clear()
            set(Calendar.YEAR, dateTime.get(Calendar.YEAR))
            set(Calendar.MONTH, dateTime.get(Calendar.MONTH))
            set(Calendar.DAY_OF_MONTH, dateTime.get(Calendar.DAY_OF_MONTH))
        }
    }
}
