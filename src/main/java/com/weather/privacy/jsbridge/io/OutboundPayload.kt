/*
 * An outbound ActionResponse whose fields all default to null, so each response fills only the
 * fields it uses and leaves the rest unset.
 */
package com.weather.privacy.jsbridge.io

data class OutboundPayload(
    val id: String? = null,
    val destination: String? = null,
    val formField: String? = null,
    val value: String? = null,
    val type: String? = null,
    val email: String? = null,
    val message: String? = null,
    val error: String? = null,
    val errorReason: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val locationDisplayType: String? = null
) : ActionResponse
