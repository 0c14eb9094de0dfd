/*
 * Retrofit service that fetches an AdConfiguration JSON file, chosen by config, as an RxJava
 * Observable.
 */
package com.valdara.android.radar.net

import com.valdara.android.radar.data.adconfiguration.AdConfiguration
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

/**
 * Ads config retrofit service.
 */
interface AdsConfigurationService {

    @GET("mobile/adconfig/wunderground/{config}.json")
    fun getAdConfig(@Path("config") config: String?): Observable<AdConfiguration>
}
