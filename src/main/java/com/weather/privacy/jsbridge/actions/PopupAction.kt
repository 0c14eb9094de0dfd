/*
 * Shows a dialog or slide toast described by a bridge request and returns the Single produced by
 * that fragment's show call. The type string selects the fragment, and its texts reach the
 * fragment as Bundle arguments keyed by the constants in the companion object. An unknown type
 * shows no UI and resolves at once with a failure call.
 */
package com.weather.privacy.jsbridge.actions

import android.os.Bundle
import com.weather.privacy.jsbridge.io.OutboundFunctionCall
import com.weather.privacy.jsbridge.io.OutboundPayload
import com.weather.privacy.ui.JSBridgePopupDialog
import com.weather.privacy.ui.JSBridgeSlideToast
import com.weather.privacy.ui.webview.JSContext
import io.reactivex.Single

class PopupAction(
        private val jsContext: JSContext,
        private val type: String,
        private val title: String?,
        private val description: String,
        private val emailHint: String?,
        private val confirmationText: String?,
        private val cancelText: String?
) : Action {

  override fun execute(): Single<OutboundFunctionCall> {
    val fragment = when (type) {
      PopupAction.TYPE_DIALOG_EMAIL, PopupAction.TYPE_DIALOG -> JSBridgePopupDialog().apply {
        // Optional texts are put only when non-null, so the dialog finds no key rather than a null
        // value. TYPE is included because both dialog variants use the same JSBridgePopupDialog
        // class.
        val arguments = Bundle().also { bundle ->
          bundle.putString(TYPE, type)
          bundle.putString(DESCRIPTION, description)
          title?.let {
            bundle.putString(TITLE, title)
          }
          emailHint?.let {
            bundle.putString(EMAIL_HINT, emailHint)
          }
          confirmationText?.let {
            bundle.putString(POSITIVE_LABEL, confirmationText)
          }
          cancelText?.let {
            bundle.putString(NEGATIVE_LABEL, cancelText)
          }
        }
        setArguments(arguments)
      }
      // The toast receives only the description; title, hint and button labels are ignored for
      // this type.
      TYPE_SLIDE_TOAST -> JSBridgeSlideToast().apply {
        val arguments = Bundle().also {
          it.putString(DESCRIPTION, description)
        }
        setArguments(arguments)
      }
      else -> {
        // Returns from execute directly, so the fragment manager is never touched for an
        // unsupported type.
        val outboundFunctionCall = OutboundFunctionCall.failure(ID,
          OutboundPayload(message = "Unsupported type: $type ", type = "ERROR"))
        return Single.just(outboundFunctionCall)
      }
    }

    val fragmentManager = jsContext.activity.supportFragmentManager
    // The cast holds because the when above leaves only these two fragment types.
    return if (fragment is JSBridgePopupDialog) fragment.show(fragmentManager) else (fragment as JSBridgeSlideToast).show(fragmentManager)
  }

  companion object {
    const val ID = "POP_UP"
    /**
     * The Bundle keys are namespaced strings, while the TYPE_* values are compared against the
     * request's type field.
     */
    const val TYPE = "com.weather.privacy.ui.TYPE"
    const val TYPE_DIALOG = "DIALOG"
    const val TYPE_DIALOG_EMAIL = "DIALOG_EMAIL"
    const val TYPE_SLIDE_TOAST = "SLIDE_TOAST"
    const val DESCRIPTION = "com.weather.privacy.ui.DESCRIPTION"
    const val TITLE = "com.weather.privacy.ui.TITLE"
    const val EMAIL_HINT = "com.weather.privacy.ui.EMAIL_HINT"
    const val POSITIVE_LABEL = "com.weather.privacy.ui.POSITIVE_LABEL"
    const val NEGATIVE_LABEL = "com.weather.privacy.ui.NEGATIVE_LABEL"
  }
}
