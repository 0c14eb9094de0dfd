package com.weather.privacy.manager

/**
 * Thrown when no purpose with the given id is known.
 */
class PurposeIdNotFoundException(purposeId: String) : Exception("Purpose with id='$purposeId' not found. Generally this happens when the app has" +
        " no privacy config (network unavailable and cache is either empty of expired past max cache age).") {
    private val serialVersionUID = 8301028010238216731L
}
