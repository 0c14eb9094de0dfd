/*
 * Hosts the privacy card layout in a bare activity whose onCreate only sets
 * privacy_card_test_layout as its content view.
 */
package com.weather.privacy.ui.privacy

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.weather.privacy.R

open class PrivacyCardActivity() : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_card_test_layout)
    }
}
