/*
 * Asks the JS context to authenticate the user with the given title and description, then maps the
 * emitted result into an outbound success or failure call tagged with the AUTHENTICATE id.
 */
package com.weather.privacy.jsbridge.actions

import com.weather.privacy.authentication.AuthenticationFailure
import com.weather.privacy.authentication.AuthenticationSuccess
import com.weather.privacy.jsbridge.io.OutboundFunctionCall
import com.weather.privacy.jsbridge.io.OutboundPayload
import com.weather.privacy.ui.webview.JSContext

import io.reactivex.Single

/**
 * Action to display popup and allow user to authenticate.
 */
internal class AuthenticateAction(
    private val jsContext: JSContext,
    val title: String,
    val description: String
) : Action {

    override fun execute(): Single<OutboundFunctionCall> =
        jsContext
            .authentication(title, description)
            .map {
                // Success reports its type in the payload's type field, while failure puts its
                // type in the error field next to its reason.
                when (it) {
                    is AuthenticationSuccess -> {
                        OutboundFunctionCall.success(
                            ID,
                            OutboundPayload(type = it.type)
                        )
                    }
                    is AuthenticationFailure -> {
                        OutboundFunctionCall.failure(
                            ID,
                            OutboundPayload(error = it.type, errorReason = it.reason)
                        )
                    }
                }
            }

    companion object {
        /**
         * Matched by ActionProcessor when parsing inbound messages and used as the id of both
         * outcomes.
         */
        const val ID = "AUTHENTICATE"
    }
}
