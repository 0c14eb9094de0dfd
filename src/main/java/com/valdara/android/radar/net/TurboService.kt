/*
 * Retrofit interface for one GET on a fixed multi-segment turbo path, resolved against the
 * TwcDomain base URL. It takes a single geocode plus language, format, apiKey and units, and emits
 * one parsed Turbo object.
 */
package com.valdara.android.radar.net

import com.valdara.android.radar.data.turbo.Turbo
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface TurboService {

    /**
     * GET /v2/turbo/v3-location-point;vt1adTargeting;vt1observation;vt1dailyForecast;vt1wwir;vt1alerts;vt1fifteenminute
     *
     *
     */

    @GET("v2/turbo/v3-location-point;vt1adTargeting;vt1observation;vt1dailyForecast;vt1wwir;vt1alerts;vt1fifteenminute")
    fun loadTurbo(
            @Query("geocode") geocode: String,
            @Query("language") lang: String,
            @Query("format") format: String,
            @Query("apiKey") apiKey: String,
            @Query("units") units: String): Observable<Turbo>
}
