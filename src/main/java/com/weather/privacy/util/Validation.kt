package com.weather.privacy.util

/**
 * Validate that the value of this field has been set (non-null). Throws an IllegalStateException otherwise.
 *
 * @param fieldName [String] The name of the field (used in the resulting exception)
 *
 * @return The value (non-null)
 */
fun <T> T?.validateNotNull(fieldName: String): T {
    // Non-null values pass through unchanged; null throws with fieldName in the message.
    if (this == null) {
        throw IllegalStateException("$fieldName must not be null")
    } else {
        return this
    }
}
