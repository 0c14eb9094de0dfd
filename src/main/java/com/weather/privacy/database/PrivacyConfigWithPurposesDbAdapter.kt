/*
 * Pairs a privacy_configs row with its purpose rows and rebuilds the domain PrivacyConfig from
 * them. Equality covers both parts, so two loaded results compare by value.
 */
package com.weather.privacy.database

import com.weather.privacy.config.PrivacyConfig
import com.weather.privacy.config.PrivacyRegime

import java.util.Date

internal class PrivacyConfigWithPurposesDbAdapter(
    var privacyConfig: PrivacyConfigDbAdapter
) {
    /**
     * Starts empty; toPrivacyConfig maps whatever list is held, so an unassigned list yields a
     * config with no purposes.
     */
    var purposes: List<PurposeDbAdapter> = emptyList()

    fun toPrivacyConfig(): PrivacyConfig {
        // Fields are passed by position in PrivacyConfig's constructor order. An unknown policy
        // string makes valueOf throw IllegalArgumentException, and date_time is read back as epoch
        // milliseconds.
        return PrivacyConfig(
            privacyConfig.app_id,
            privacyConfig.set_id,
            privacyConfig.country,
            privacyConfig.reprompt_days,
            PrivacyRegime.valueOf(privacyConfig.policy),
            purposes.map(PurposeDbAdapter::toPurpose),
            Date(privacyConfig.date_time),
            privacyConfig.locale_string
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PrivacyConfigWithPurposesDbAdapter

        if (privacyConfig != other.privacyConfig) return false
        if (purposes != other.purposes) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes as 31 * a + b, which agrees with equals because both use the
        // same two fields.
        return privacyConfig.hashCode() * 31 + purposes.hashCode()
    }

    override fun toString(): String {
        return "PrivacyConfigWithPurposesEntity(privacyConfig=$privacyConfig, purposes=$purposes)"
    }
}
