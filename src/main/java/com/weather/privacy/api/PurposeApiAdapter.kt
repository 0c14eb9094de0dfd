/*
 * Maps one API purpose record onto the config Purpose model.
 */
package com.weather.privacy.api

import com.weather.privacy.config.Purpose

data class PurposeApiAdapter(
    val id: String,
    private val purposeId: String,
    val locale: String,
    val title: String,
    private val description: String
){
    /**
     * The Purpose id comes from purposeId, while this record's own id only builds the URL; base
     * "B/", locale "en" and id "7" give "B/purpose/en/7/longDescription", so the base must end
     * with its own separator.
     */
    fun toPurpose(apiBaseUrl: String):Purpose{
        return Purpose(
            id = purposeId,
            title = title,
            shortDescription = description,
            longDescriptionWebPageUrl = "${apiBaseUrl}purpose/$locale/$id/longDescription"
        )
    }
}
