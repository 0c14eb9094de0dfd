/*
 * Shows the data-controls screen and routes each of its three buttons to a DataControls call; the
 * two export buttons each pass along the email typed into their own field.
 */
package com.weather.privacy.ui.webview

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.weather.privacy.R

class GdprControlsActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_gdpr_controls)

        findViewById<Button>(R.id.request_data_button).setOnClickListener {
            // The field is looked up and read on every click, so the current text is passed on
            // exactly as typed, even when it is empty.
            val emailEditText = findViewById<EditText>(R.id.request_data_edit_text)
            val email = emailEditText.text.toString()
            DataControls.exportData(email)
        }

        findViewById<Button>(R.id.export_data_button).setOnClickListener {
            val emailEditText = findViewById<EditText>(R.id.export_data_edit_text)
            val email = emailEditText.text.toString()
            DataControls.exportPortableData(email)
        }

        findViewById<Button>(R.id.delete_data_button).setOnClickListener {
            DataControls.deleteUserData()
        }
    }
}
