package com.weather.privacy.jsbridge.io

import androidx.annotation.Keep

/**
 * The [InboundPayload] class is used for Json mapping in [JSBridge].
 * Do not modify it unless you know what you're doing.
 */
@Keep
data class InboundPayload(
    val id: String? = null,
    val type: String?= null,
    val title: String?= null,
    val description: String?= null,
    val emailHint: String? = null,
    val confirmationText: String?= null,
    val cancelText: String?= null,
    val value: String?= null,
    val formField: String?= null,
    val destination: String?= null,
    val purposeId: String? = null
)
