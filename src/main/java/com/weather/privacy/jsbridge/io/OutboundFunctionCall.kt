package com.weather.privacy.jsbridge.io

import androidx.annotation.Keep
import com.weather.privacy.io.serialize

/**
 * An [OutboundFunctionCall] wraps a JavaScript invocation to the
 * PrivacyUI, as well as a message to be delivered to it.
 */
@Keep
@Suppress("EXPERIMENTAL_API_USAGE")
data class OutboundFunctionCall(
        private val message: OutboundMessage
) {

    companion object {

        /**
         * Global function the page must define; url passes it one string argument holding the
         * serialized OutboundMessage.
         */
        private const val FUNCTION_CALL = "window.appToWebCallback"

        /**
         * Creates a [FUNCTION_CALL] for the Javascript callback and
         * passes the [message] created from the [action] and the
         * [payload] object if it exists.
         */
        fun success(action: String, payload: ActionResponse? = null) =
                OutboundFunctionCall(
                        OutboundMessage("${action}_SUCCESS", payload)
                )

        /**
         * Creates a [FUNCTION_CALL] for the Javascript callback and
         * passes the [message] created from the [action] and the
         * [payload] object if it exists.
         */
        fun failure(action: String, payload: ActionResponse? = null) =
                OutboundFunctionCall(
                        OutboundMessage("${action}_FAILURE", payload)
                )
    }

    /**
     * The javascript URL for this function call to be consumable
     * through a [android.webkit.WebView] url-loading mechanism.
     */
    val url
        get() = "javascript:$FUNCTION_CALL('${escapeForJsString(message.serialize())}')"

    /**
     * Makes the JSON safe inside a single-quoted JS literal: backslashes and quotes are escaped,
     * and line breaks (including U+2028/U+2029) become escapes. '%' becomes \x25 because
     * javascript: URLs are percent-decoded, so "50%" is written as 50\x25.
     */
    private fun escapeForJsString(value: String): String {
        val builder = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> builder.append("\\\\")
                '\'' -> builder.append("\\'")
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '\u2028' -> builder.append("\\u2028")
                '\u2029' -> builder.append("\\u2029")
                '%' -> builder.append("\\x25")
                else -> builder.append(c)
            }
        }
        return builder.toString()
    }
}
