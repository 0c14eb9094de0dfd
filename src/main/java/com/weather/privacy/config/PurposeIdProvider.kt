package com.weather.privacy.config

/**
 * Implementations fix which purpose id stands for ads, sale of data and location.
 */
interface PurposeIdProvider {
    /**
     * Id of the ads purpose.
     */
    val adsPurposeId: String

    /**
     * Id of the sale of data purpose.
     */
    val saleOfDataPurposeId: String

    /**
     * Id of the location purpose.
     */
    val locationPurposeId: String
}
