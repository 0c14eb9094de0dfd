/*
 * Wraps a failed action's cause together with a prebuilt outbound call for the bridge to send
 * back.
 */
package com.weather.privacy.jsbridge.actions

import com.weather.privacy.jsbridge.io.OutboundFunctionCall
import com.weather.privacy.jsbridge.io.OutboundMessage
import com.weather.privacy.jsbridge.io.OutboundPayload

internal class ActionExecutionException(
    outboundPayload: OutboundPayload,
    throwable: Throwable
) : Exception(throwable) {
    /**
     * Built once at construction, with the message type always FAILURE and the given payload
     * inside.
     */
    val outBoundFunctionType =
        OutboundFunctionCall(
            OutboundMessage(
                "FAILURE",
                outboundPayload
            )
        )
}
