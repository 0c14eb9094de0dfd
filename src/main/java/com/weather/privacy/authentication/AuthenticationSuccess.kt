/*
 * Successful authentication outcome naming its method, with "pin" the only type.
 */
package com.weather.privacy.authentication

class AuthenticationSuccess(val type: String): AuthenticationResult() {
    enum class Type(val typeName: String) {
        PIN("pin")
    }
}
