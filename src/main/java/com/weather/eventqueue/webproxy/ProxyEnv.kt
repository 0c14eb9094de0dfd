/*
 * The two web-proxy environments, each holding its base URL in env.
 */
package com.weather.eventqueue.webproxy

enum class ProxyEnv(
        internal val env: String
) {
    /**
     * WEB-Proxy PROD
     */
    PROD("https://proxy.example"),
    /**
     * WEB-Proxy STAGE
     */
    STAGE("https://stage.proxy.example")
}
