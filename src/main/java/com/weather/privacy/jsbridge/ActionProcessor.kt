package com.weather.privacy.jsbridge

import com.weather.privacy.ConsentProvider
import com.weather.privacy.io.deserialize
import com.weather.privacy.jsbridge.actions.Action
import com.weather.privacy.jsbridge.actions.ActionExecutionException
import com.weather.privacy.jsbridge.actions.AuthenticateAction
import com.weather.privacy.jsbridge.actions.DeleteAction
import com.weather.privacy.jsbridge.actions.DriveToViewAction
import com.weather.privacy.jsbridge.actions.InvalidAction
import com.weather.privacy.jsbridge.actions.PopupAction
import com.weather.privacy.jsbridge.actions.SetConsentAction
import com.weather.privacy.jsbridge.io.InboundMessage
import com.weather.privacy.jsbridge.io.OutboundFunctionCall
import com.weather.privacy.jsbridge.io.OutboundPayload
import com.weather.privacy.jsbridge.translation.DriveToViewDestination
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.ui.webview.JSContext

import io.reactivex.Single

/**
 * Turns raw bridge messages from the web page into actions and runs them.
 */
internal class ActionProcessor(
    private val consentProvider: ConsentProvider,
    private val privacyManager: PrivacyManager,
    private val jsContext: JSContext
) {

    /**
     * Parses the action string request and executes the resulting [Action].
     * Execution errors are wrapped in an [ActionExecutionException].
     *
     * @param action The raw string contents of the inbound request.
     * @return The [Single] that completes to propagate the change event to the outbound consumer.
     */
    fun processAction(action: String): Single<OutboundFunctionCall> =
        parseAction(action)
            .execute()
            .onErrorResumeNext {
                // Every execution error becomes an ActionExecutionException whose payload is an
                // ERROR carrying the cause's message, which may be null.
                Single.error(
                    ActionExecutionException(OutboundPayload(type = "ERROR", errorReason = it.message), it)
                )
            }

    /**
     * Parses out the action type from the action string request.
     *
     * @param rawStringContents The raw string contents of the inbound request.
     * @return The [Action] to execute, or an [InvalidAction] if the request cannot be handled.
     */
    private fun parseAction(rawStringContents: String): Action =
        try {
            // A type this bridge does not know falls to the else branch below rather than
            // throwing.
            rawStringContents.deserialize<InboundMessage>().run {
                when (type) {
                    "POP_UP" -> {
                        // Type and description are required, so a null payload or null value
                        // throws and ends up as InvalidAction. Title and the other texts may be
                        // null.
                        PopupAction(
                            jsContext,
                            payload?.type!!,
                            payload!!.title,
                            payload.description!!,
                            payload.emailHint,
                            payload.confirmationText,
                            payload.cancelText
                        )
                    }
                    // This is matched against the same ID the action sends back in its reply, so
                    // the inbound and outbound names stay in step.
                    AuthenticateAction.ID -> {
                        AuthenticateAction(
                            jsContext,
                            payload?.title!!,
                            payload!!.description!!
                        )
                    }
                    "DRIVE_TO_VIEW" -> {
                        // A missing payload, or an error thrown by translate, is caught below.
                        DriveToViewAction(
                            jsContext,
                            DriveToViewDestination.translate(payload!!)
                        )
                    }
                    "FORM_FIELD_SET" -> {
                        // toBoolean() is true only for "true" in any case, so "yes" or "1" sets
                        // false. A null value throws.
                        SetConsentAction(
                            privacyManager,
                            consentProvider,
                            payload?.formField!!,
                            payload!!.value!!.toBoolean()
                        )
                    }
                    DeleteAction.ID -> {
                        DeleteAction(
                            jsContext
                        )
                    }
                    else -> {
                        // Unknown types are not errors here. InvalidAction handles them when it
                        // runs.
                        InvalidAction(rawStringContents)
                    }
                }
            }
        } catch (error: Exception) {
            // Malformed JSON and missing required fields both end up here, so parseAction never
            // throws.
            InvalidAction(rawStringContents)
        }
}
