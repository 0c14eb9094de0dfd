package com.weather.privacy.jsbridge.io

/**
 * Encapsulates and isolates the JavaScript interactions of the
 * WebUI with the SDK.
 */
interface JSBridge {

    /**
     * Callback invoked when web to app event starts.
     *
     * @param jsonMessage
     * [String] representing the message sent in Json format validated in js as [InboundMessage]
     */
    fun postMessage(
            jsonMessage: String
    )

    /**
     * Cleans up every callback that was dynamically attached to WebView.
     */
    fun destroy()

    companion object {
        // No-op implementation for places that require a JSBridge where nothing should pass
        // between page and app.
        internal val NULL: JSBridge = object : JSBridge {
            override fun postMessage(
                    jsonMessage: String
            ) {
            }

            override fun destroy() {
            }
        }
    }
}
