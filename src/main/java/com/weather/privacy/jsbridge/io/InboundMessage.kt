package com.weather.privacy.jsbridge.io

import androidx.annotation.Keep

/**
 * The [InboundMessage] class is used for Json mapping in [JSBridge].
 * Do not modify it unless you know what you're doing.
 */
@Keep
data class InboundMessage(
    val type: String?,
    val payload: InboundPayload?
)
