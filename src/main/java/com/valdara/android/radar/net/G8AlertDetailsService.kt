/*
 * Retrofit service that loads the details of one notification by its alertId.
 */
package com.valdara.android.radar.net

import com.valdara.android.radar.data.global8notifications.details.G8AlertsDetails
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface G8AlertDetailsService {

    /**
     * alertId is a path segment, and language and apiKey become query parameters.
     */
    @GET("v1/notification/{alertId}/details.json")
    fun loadAlertsDetails(@Path("alertId") alertId: String,
                          @Query("language") lang: String,
                          @Query("apiKey") apiKey: String): Observable<G8AlertsDetails>

}
