/*
 * Sealed base for authentication outcomes; its factories turn enum constants into their names, so
 * fail(CANCELED, m) gives AuthenticationFailure("CANCELED", m).
 */
package com.weather.privacy.authentication

sealed class AuthenticationResult {
    companion object {
        fun success(type: AuthenticationSuccess.Type): AuthenticationResult = AuthenticationSuccess(type.typeName)

        fun fail(error: AuthenticationFailure.Error, message: String): AuthenticationResult =
            AuthenticationFailure(error.errorName, message)
    }
}
