/*
 * Robolectric tests, on a plain Application, for the Airlock SDK brought up from its bundled
 * defaults in cached mode. initAirlock keeps the app's start order: the ad-free and sunset-banner
 * managers initialize before the SDK so that they see its first ready event. The test then blocks
 * for up to ten seconds for that Airlock instance. The tests read features from it, check state
 * derived by the managers, and open the SDK's debug features screen on the same defaults file.
 */
package com.weather.airlock

import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import android.widget.ListView
import com.ibm.airlock.common.net.AirlockDAO
import com.twc.radar.R
import com.valdara.android.radar.app.sunset_banner.AirlockSunsetBannerManager
import com.valdara.android.radar.ui.inapp.AirlockAdFreeManager
import com.weather.airlock.sdk.AirlockManager
import com.weather.airlock.sdk.ui.DebugFeaturesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AirlockSdkTest {

    private fun initAirlock(): Airlock {
        // As RadarApp does: the managers subscribe first, then Airlock comes up from its defaults.
        AirlockAdFreeManager.init()
        AirlockSunsetBannerManager.init()
        // The future is taken before init so the first ready emission cannot be missed; get throws
        // a TimeoutException if Airlock is not ready within ten seconds.
        val ready = AirlockSdk.onReady.first().toBlocking().toFuture()
        AirlockSdk.init(RuntimeEnvironment.getApplication(), AirlockDAO.DataProviderType.CACHED_MODE)
        return ready.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun defaultsReachTheAppManagers() {
        val airlock = initAirlock()
        assertTrue(airlock.feature("SensorKit.Location").isOn)
        assertTrue(AirlockAdFreeManager.adEnabled())
        assertTrue(AirlockSunsetBannerManager.enabled)
        assertTrue(AirlockSunsetBannerManager.contentBenefits.isNotEmpty())
    }

    @Test
    fun featureBlockRunsOnlyForAnOnFeatureWithConfiguration() {
        val airlock = initAirlock()
        var runs = 0
        // Only this feature's block runs, so runs ends at 1.
        airlock.feature("SensorKit.SensorKit") { runs++ }
        // On but without configuration, and unknown (so off): neither block runs.
        airlock.feature("Privacy.NewPrivacyScreens") { runs++ }
        airlock.feature("No.SuchFeature") { runs++ }
        assertEquals(1, runs)
        assertFalse(airlock.feature("No.SuchFeature").isOn)
    }

    @Test
    fun debugFeaturesScreenListsTheDefaults() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DebugFeaturesActivity::class.java)
            .putExtra("defaultFileId", R.raw.airlock_defaults)
            .putExtra("productVersion", "1.4.3")
        val activity = Robolectric.buildActivity(DebugFeaturesActivity::class.java, intent).setup().get()
        // The screen's list is found as the first child of the content view.
        val list = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView
        // One row for each feature known to AirlockManager, and there must be at least one.
        assertEquals(AirlockManager.getInstance().features.size, list.adapter.count)
        assertTrue(list.adapter.count > 0)
    }
}
