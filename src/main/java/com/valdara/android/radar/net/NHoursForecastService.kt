/*
 * Retrofit service that loads an hourly forecast covering a given number of hours at a coordinate.
 */
package com.valdara.android.radar.net

import com.valdara.android.radar.data.hourlyforecast.NHoursForecast
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface NHoursForecastService {
	/**
	 * hours forms part of the file name, so 24 requests forecast/hourly/24hour.json.
	 */
	@GET("v1/geocode/{lat}/{lng}/forecast/hourly/{hours}hour.json")
	fun loadNHoursForecast(@Path("lat") lat: Double,
	                       @Path("lng") lng: Double,
	                       @Path("hours") hours: Int,
	                       @Query("language") lang: String,
	                       @Query("units") units: String,
	                       @Query("apiKey") apiKey: String): Observable<NHoursForecast>
}
