/*
 * A Robolectric test, run with a plain Application, that turns on AirlockTestActivity's switch1
 * toggle and checks that TestModePrefs then holds ENABLED as true.
 */
package com.valdara.android.radar.ui.settings.airlock

import android.app.Application
import android.widget.CompoundButton
import com.valdara.android.radar.test.TestModePrefs
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AirlockTestActivityTest {

    @Test
    fun testModeSwitchStoresTheSetting() {
        val activity = Robolectric.buildActivity(AirlockTestActivity::class.java).setup().get()
        // Setting isChecked directly, with no click, is what the test relies on to store the
        // setting; the false default in the read keeps it from passing when nothing was saved.
        activity.findViewById<CompoundButton>(com.valdara.wuradar.R.id.switch1)!!.isChecked = true
        assertTrue(TestModePrefs.getInstance(activity).getBoolean(TestModePrefs.Keys.ENABLED, false))
    }
}
