package com.weather.android.profilekit.consent.api

import com.weather.android.profilekit.ups.exception.UpsException
import retrofit2.Response

/**
 * Helper class that contains several utilities related to parsing errors in network responses for UPS calls.
 */
class UpsNetworkUtil {

    companion object {

        // http response codes we need to check for
        const val HTTP_NOT_AUTHORIZED = 401
        const val HTTP_NOT_FOUND = 404
        const val HTTP_ACCOUNT_DELETED = 410
        const val HTTP_DUPLICATE_CONSENT = 409
        const val HTTP_INVALID_JSON_ENTRY = 422

        // exception messages
        const val INVALID_PROFILE =
            "UPS indicated the profile is invalid. Check the cookie to see if the profile is logged out, " +
                    "session expired, or delete/doesn't exist. Otherwise check that the ProfileProvider is " +
                    "providing a cookie to a valid profile."
        const val PROFILE_NOT_FOUND =
            "UPS indicated the profile does not exist. Check the cookie to see if the profile is logged out, " +
                    "session expired, or delete/doesn't exist. Otherwise check that the ProfileProvider is providing " +
                    "a cookie to a valid profile."
        const val NO_ERROR_BODY = "Error reading the response error body. Retrofit response or OkHttp " +
                "response error body returned null."
        const val EMPTY_BODY_MESSAGE =
            "UPS getProfile returned successful but the body did not contain/deserialize the expected JSON."
        const val PROFILE_NOT_READY_MESSAGE =
            "ProfileProvider.isProfileReady returned false indicating the profile is not yet ready to have calls made to " +
                    "UPS with its cookie, which requires a created profile with the endpointId enabled. Check the ProfileProvider "+
                    "is providing a cookie to a valid profile."

        /**
         * Returns an UpsException based on the http code in the network response, and message based on given context.
         * Please only call when the [response] is not successful ([Response.isSuccessful] is false).
         */
        internal fun <T> profileException(response: Response<T>?): UpsException {
            // A null response or a null error body both give NO_ERROR_BODY, even when the status
            // code is known.
            val errorResponse = response?.errorBody()
            return if (response != null && errorResponse != null) {
                // bytes() consumes the error body, so it can only be read once. For a 401 with
                // body x, the message is: UPS HTTP response: "401 - x". followed by
                // INVALID_PROFILE.
                var msg = "UPS HTTP response: \"${response.code()} - ${String(errorResponse.bytes())}\"."

                // Any other code keeps just the code and body text.
                when (response.code()) {
                    HTTP_NOT_AUTHORIZED -> msg += " $INVALID_PROFILE"
                    HTTP_NOT_FOUND -> msg += " $PROFILE_NOT_FOUND"
                    HTTP_ACCOUNT_DELETED ->
                        msg += " The UPS account currently logged in is marked deleted by UPS. The user must " +
                                "be logged off and switched to a new account."
                }

                UpsException(msg)
            } else UpsException(NO_ERROR_BODY)

        }

        /**
         * Returns exception based on the http code in the network response, and message based on given sync operation.
         * Is used for both create and update operations.
         * Please only call when the [response] is not successful ([Response.isSuccessful] is false).
         */
        internal fun <T> consentException(response: Response<T>?): UpsException {
            val errorResponse = response?.errorBody()
            return if (response != null && errorResponse != null) {
                // Same layout as profileException: code and body, then an explanation for known
                // codes.
                var msg = "UPS HTTP response: \"${response.code()} - ${String(errorResponse.bytes())}\"."

                // 409 and 422 get explanations only here. For a profile call they fall through
                // with no extra text.
                when (response.code()) {
                    HTTP_NOT_AUTHORIZED -> msg += " $INVALID_PROFILE"

                    HTTP_NOT_FOUND ->
                        msg += " A consent could not be saved to the UPS account currently logged in. " +
                                "If the missing record is endpointId, ensure the client app has had a chance to create an " +
                                "endpointId for the UPS account currently logged in, otherwise consents with " +
                                "the specified endpointId cannot be saved to UPS."

                    // Hit when createConsent posts a purpose that the remote profile already
                    // holds.
                    HTTP_DUPLICATE_CONSENT ->
                        msg += " Attempted to create a consent that already exists in remote profile!"

                    HTTP_INVALID_JSON_ENTRY ->
                        msg += " A required field in a consent is invalid/missing. Double check the device endpoint " +
                                "UUID being passed to UPS.init( ) is not null or empty. If the missing field is " +
                                "endpointId, ensure the client app has had a chance to create an " +
                                "endpointId for the UPS account currently logged in."
                }

                UpsException(msg)
            } else UpsException(NO_ERROR_BODY)
        }

    }

}
