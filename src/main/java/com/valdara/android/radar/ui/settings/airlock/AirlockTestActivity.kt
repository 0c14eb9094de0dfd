/*
 * A test screen with one switch tied to the stored test-mode ENABLED flag, plus two handlers that
 * open the Airlock SDK's user-groups and debug-features screens. onCreate must load the
 * preferences before setUpTestModeSwitch runs, because that method reads them. The switch shows
 * the stored value once, and each toggle writes straight back to it.
 */
package com.valdara.android.radar.ui.settings.airlock

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Switch

import androidx.appcompat.app.AppCompatActivity

import com.twc.radar.R
import com.weather.airlock.sdk.ui.DebugFeaturesActivity
import com.weather.airlock.sdk.ui.GroupsManagerActivity
import com.valdara.android.radar.prefs.Prefs
import com.valdara.android.radar.test.TestModePrefs

class AirlockTestActivity : AppCompatActivity() {

    private lateinit var testModePrefs: Prefs<TestModePrefs.Keys>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airlock_test)

        testModePrefs = TestModePrefs.getInstance(this )

        setUpTestModeSwitch()
    }

    fun userGroups(view: View) {
        startActivity(Intent(this, GroupsManagerActivity::class.java))
    }

    fun features(view: View) {
        // The extras pass an empty JSON device context and the bundled airlock_defaults raw
        // resource id.
        startActivity(Intent(this, DebugFeaturesActivity::class.java)
            .putExtra("deviceContext", "{}")
            .putExtra("defaultFileId", R.raw.airlock_defaults)
            .putExtra("productVersion", "1.4.3"))
    }

    private fun setUpTestModeSwitch() {
        val switch1 = findViewById<Switch>(com.valdara.wuradar.R.id.switch1)!!

        // When nothing has been stored yet, this defaults to unchecked.
        testModePrefs.getBoolean(TestModePrefs.Keys.ENABLED, false).also {
            switch1.isChecked = it
        }

        // Every toggle is saved at once; the button argument is unused.
        switch1.setOnCheckedChangeListener { button, enabled ->
            testModePrefs.putBoolean(TestModePrefs.Keys.ENABLED, enabled)
        }
    }
}
