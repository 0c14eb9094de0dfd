/*
 * A bottom sheet fragment that shows the DESCRIPTION argument and reports one successful
 * OutboundFunctionCall tagged "POP_UP", with an empty payload. show() adds the fragment and
 * returns the subject, and onDismiss completes it. Every dismissal reports the same success.
 */
package com.weather.privacy.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weather.privacy.R
import com.weather.privacy.jsbridge.io.OutboundFunctionCall
import com.weather.privacy.jsbridge.io.OutboundPayload
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject

class JSBridgeSlideToast: BottomSheetDialogFragment() {
    private val response: SingleSubject<OutboundFunctionCall> = SingleSubject.create()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.bottom_sheet_toast, container, false)

    /**
     * Builds the sheet with this module's BottomSheetDialog style. context!! throws if the
     * fragment is not attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            BottomSheetDialog(context!!, R.style.BottomSheetDialog)

    /**
     * The returned Single replays its value, so subscribing after dismissal still delivers the
     * result.
     */
    fun show(fragmentManager: FragmentManager) : Single<OutboundFunctionCall> {
        this.show(fragmentManager, FRAGMENT_TAG)
        return response
    }


    override fun onResume() {
        super.onResume()

        // Without arguments the description is left as the layout defines it.
        arguments?.run {
            requireView().findViewById<TextView>(R.id.bottom_sheet_description).text = getString("com.weather.privacy.ui.DESCRIPTION")
        }
    }

    /**
     * Swiping, back press and programmatic dismissal all end here. A second dismissal cannot emit
     * again, because the subject keeps only its first value.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        response.onSuccess(OutboundFunctionCall.success("POP_UP", OutboundPayload()))
    }

    companion object {
        /**
         * Private here, unlike the dialog's public tag, though both hold the same string.
         */
        private const val FRAGMENT_TAG = "com.weather.privacy.ui.FRAGMENT_TAG"
    }
}
