/*
 * Dagger module that supplies one SunsetBannerManagerImpl per RadarAppScope, built from the
 * injected context and settings holder.
 */
package com.valdara.android.radar.app.sunset_banner

import android.content.Context
import com.valdara.android.radar.app.RadarAppScope
import com.valdara.android.radar.app.settings.AppSettingsHolder
import dagger.Module
import dagger.Provides

@Module
class SunsetModule {
    @Provides
    @RadarAppScope
    fun provideSunsetBannerManager (context: Context, appSettingsHolder: AppSettingsHolder) : SunsetBannerManager {
        return SunsetBannerManagerImpl(context, appSettingsHolder)
    }
}
