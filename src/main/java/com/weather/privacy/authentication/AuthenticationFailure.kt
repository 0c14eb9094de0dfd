/*
 * Failed authentication outcome that holds an error name and a readable reason.
 */
package com.weather.privacy.authentication

class AuthenticationFailure(val type: String, val reason: String) : AuthenticationResult() {
    enum class Error(val errorName: String) {
        CANCELED("CANCELED"),
        NOT_SECURE("NOT_SECURE")
    }
}
