/*
 * Retrofit service that loads a fifteen-minute forecast for a coordinate, with language, units and
 * apiKey sent as query parameters.
 */
package com.valdara.android.radar.net

import com.valdara.android.radar.data.fifteenminute.FifteenMinute
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface FifteenMinuteService {

    /**
     * lat and lng fill path segments, so 40.0 and -75.0 request
     * v1/geocode/40.0/-75.0/forecast/fifteenminute.json.
     */
    @GET("v1/geocode/{lat}/{lng}/forecast/fifteenminute.json")
	fun loadFifteenMinuteForecast(@Path("lat") lat: Double,
                                     @Path("lng") lng: Double,
                                     @Query("language") lang: String,
                                     @Query("units") units: String,
                                     @Query("apiKey") apiKey: String): Observable<FifteenMinute>

}
