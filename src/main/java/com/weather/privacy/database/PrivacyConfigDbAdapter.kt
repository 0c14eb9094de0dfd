/*
 * Room entity for one row of privacy_configs, with a secondary constructor that turns a
 * PrivacyConfig into a new current row.
 */
package com.weather.privacy.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.weather.privacy.config.PrivacyConfig

@Entity(tableName = "privacy_configs")
internal data class PrivacyConfigDbAdapter(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    @ColumnInfo(name = "app_id") val app_id: String,
    @ColumnInfo(name = "set_id") val set_id: String,
    @ColumnInfo(name = "is_current") val is_current: Int,
    @ColumnInfo(name = "country") val country: String,
    @ColumnInfo(name = "policy") val policy: String,
    @ColumnInfo(name = "reprompt_days") val reprompt_days: Int,
    @ColumnInfo(name = "date_time") val date_time: Long,
    @ColumnInfo(name = "locale_string") val locale_string: String?
) {
    /**
     * id is null so Room generates it on insert, and the row always starts as current. The regime
     * is stored via toString and read back with PrivacyRegime.valueOf, and the date is kept as
     * epoch milliseconds.
     */
    constructor(privacyConfig: PrivacyConfig) : this(
        null,
        privacyConfig.appId,
        privacyConfig.setId,
        1,
        privacyConfig.country,
        privacyConfig.regime.toString(),
        privacyConfig.repromptDays,
        privacyConfig.date.time,
        privacyConfig.localeString
    )

    init {
        // Any other value throws IllegalArgumentException at construction, including for rows read
        // back from the table.
        require(is_current == 0 || is_current == 1) { "is_current must be zero or one" }
    }
}
