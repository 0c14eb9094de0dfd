/*
 * Converts every API entry, in order, to a Purpose, using the same base URL for each.
 */
package com.weather.privacy.api

import com.weather.privacy.config.Purpose

data class PurposeListApiAdapter (var purposes: List<PurposeApiAdapter>) {
    fun toPurposeList(apiBaseUrl: String): List<Purpose> {
        return purposes.map { purpose ->
            purpose.toPurpose(apiBaseUrl)
        }
    }
}
