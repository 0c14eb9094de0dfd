package com.weather.privacy.jsbridge.io

import androidx.annotation.Keep

/**
 * The [OutboundMessage] class is used for Json mapping in [JSBridge].
 * Do not modify it unless you know what you're doing.
 */
@Keep
data class OutboundMessage(
    val type: String,
    val payload: ActionResponse? = null
)
