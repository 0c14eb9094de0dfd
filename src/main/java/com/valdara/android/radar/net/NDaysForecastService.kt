/*
 * Retrofit service that loads a daily forecast spanning numberOfDays days for a coordinate.
 */
package com.valdara.android.radar.net

import com.valdara.android.radar.data.forecast.NDaysForecast
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface NDaysForecastService {

    /**
     * numberOfDays is spliced into the file name, so 5 requests forecast/daily/5day.json, and
     * language, units and apiKey go in the query.
     */
    @GET("v1/geocode/{lat}/{lng}/forecast/daily/{numberOfDays}day.json")
	fun loadNDaysForecast(@Path("lat") lat: Double,
                             @Path("lng") lng: Double,
                             @Path("numberOfDays") numberOfDays: Int,
                             @Query("language") lang: String,
                             @Query("units") units: String,
                             @Query("apiKey") apiKey: String): Observable<NDaysForecast>

}
