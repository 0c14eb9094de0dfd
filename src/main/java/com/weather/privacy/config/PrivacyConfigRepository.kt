/*
 * Contract for reading privacy configs: the current one as a Single for a kit config, and the
 * prior one as a Maybe that may be empty.
 */
package com.weather.privacy.config

import com.weather.privacy.PrivacyKitConfig
import io.reactivex.Maybe
import io.reactivex.Single

internal interface PrivacyConfigRepository {
    fun getCurrentConfig(kitConfig: PrivacyKitConfig): Single<PrivacyConfig>
    fun getPriorConfig(): Maybe<PrivacyConfig>
}
