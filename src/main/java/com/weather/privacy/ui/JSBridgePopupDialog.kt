/*
 * A dialog fragment that shows a popup described by its arguments bundle and reports the user's
 * answer as one OutboundFunctionCall tagged "POP_UP". show() adds the fragment and returns the
 * subject that the buttons and onCancel complete. onResume reads the TYPE argument. DIALOG_EMAIL
 * shows the title, an email input and both buttons, and returns the typed email on confirm. DIALOG
 * shows the title and both buttons, and returns an empty payload on confirm. Pressing cancel or
 * closing the popup resolves with a CANCEL failure.
 */
package com.weather.privacy.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.weather.privacy.R
import com.weather.privacy.jsbridge.io.OutboundFunctionCall
import com.weather.privacy.jsbridge.io.OutboundPayload
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject

class JSBridgePopupDialog : DialogFragment() {
    /**
     * A SingleSubject keeps only its first value and ignores later ones, so at most one result
     * reaches subscribers.
     */
    private val response: SingleSubject<OutboundFunctionCall> = SingleSubject.create()

    /**
     * Callers may subscribe after the user has answered, since the subject replays its stored
     * value.
     */
    fun show(fragmentManager: FragmentManager) : Single<OutboundFunctionCall> {
        show(fragmentManager, FRAGMENT_TAG)
        return response
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.jsbridge_popup, container, false)


    override fun onResume() {
        super.onResume()

        // With no arguments, no labels or listeners are set here, so only onCancel can complete
        // the response.
        arguments?.run {
            // Runs on every resume, so texts and listeners are reapplied each time the fragment
            // returns to the foreground.
            requireView().findViewById<TextView>(R.id.popup_description).text = getString("com.weather.privacy.ui.DESCRIPTION")
            // A missing or unknown TYPE shows only the description and leaves the buttons without
            // listeners.
            when (getString("com.weather.privacy.ui.TYPE")) {
                "DIALOG_EMAIL" -> {
                    setTitle(this)
                    setHint(this)

                    // The email is read when the button is clicked, not when the dialog opens, so
                    // it holds whatever the user typed.
                    setPositiveButton(this) {
                        response.onSuccess(
                            OutboundFunctionCall.success(
                                "POP_UP",
                                OutboundPayload(
                                    email = requireView().findViewById<EditText>(R.id.popup_email_input).text.toString()
                                )
                            )
                        )
                        dismiss()
                    }
                    setNegativeButton(this) {
                        response.onSuccess(
                            OutboundFunctionCall.failure(
                                "POP_UP",
                                OutboundPayload(errorCode = "CANCEL", errorMessage = "Cancel clicked")
                            )
                        )
                        dismiss()
                    }
                }
                "DIALOG" -> {
                    setTitle(this)
                    getString("com.weather.privacy.ui.TITLE")
                    setPositiveButton(this) {
                        response.onSuccess(
                            OutboundFunctionCall.success("POP_UP", OutboundPayload())
                        )
                        dismiss()
                    }
                    setNegativeButton(this) {
                        response.onSuccess(
                            OutboundFunctionCall.failure(
                                "POP_UP",
                                OutboundPayload(errorCode = "CANCEL", errorMessage = "Cancel Clicked")
                            )
                        )
                        dismiss()
                    }
                }
            }
        }
    }

    private fun setTitle(bundle: Bundle) {
        requireView().findViewById<TextView>(R.id.popup_title).apply {
            visibility = View.VISIBLE
            text = bundle.getString("com.weather.privacy.ui.TITLE")
        }
    }

    private fun setHint(bundle: Bundle) {
        requireView().findViewById<EditText>(R.id.popup_email_input).apply {
            visibility = View.VISIBLE
            hint = bundle.getString("com.weather.privacy.ui.EMAIL_HINT")
        }
    }

    /**
     * When onClick is null, the default, this clears any listener already on the button.
     */
    private fun setPositiveButton(bundle: Bundle, onClick: ((View) -> Unit)? = null) {
        requireView().findViewById<Button>(R.id.popup_positive_button).apply {
            visibility = View.VISIBLE
            text = bundle.getString("com.weather.privacy.ui.POSITIVE_LABEL")
            setOnClickListener(onClick)
        }
    }

    private fun setNegativeButton(bundle: Bundle, onClick: ((View) -> Unit)? = null) {
        requireView().findViewById<Button>(R.id.popup_negative_button).apply {
            visibility = View.VISIBLE
            text = bundle.getString("com.weather.privacy.ui.NEGATIVE_LABEL")
            setOnClickListener(onClick)
        }
    }

    /**
     * Reached on back press or outside touch. A button's dismiss() does not call onCancel, so each
     * path emits its own single result.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        response.onSuccess(OutboundFunctionCall.failure("POP_UP",
                OutboundPayload(errorCode = "CANCEL", errorMessage = "Popup dismissed")))
    }

    companion object {
        /**
         * Public tag that show(fragmentManager) passes to the fragment manager.
         */
        const val FRAGMENT_TAG = "com.weather.privacy.ui.FRAGMENT_TAG"
    }
}
