/*
 * Retrofit service that loads notification headlines for a coordinate as an Observable.
 */
package com.valdara.android.radar.net

import com.valdara.android.radar.data.global8notifications.headlines.G8AlertsHeadlines
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface G8AlertsHeadlineService {

    /**
     * Unlike the forecast services, lat and lng are Strings here, so the caller decides how they
     * are formatted in the path.
     */
    @GET("v1/geocode/{lat}/{lng}/notifications.json")
	fun loadAlertsHeadline(@Path("lat") lat: String,
                              @Path("lng") lng: String,
                              @Query("language") lang: String,
                              @Query("apiKey") apiKey: String): Observable<G8AlertsHeadlines>

}
