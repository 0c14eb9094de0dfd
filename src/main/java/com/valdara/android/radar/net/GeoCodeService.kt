package com.valdara.android.radar.net

import com.valdara.android.radar.data.geocode.GeoCode
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

/**
 * Service to fetch the location info for a requested lat/long.
 */
interface GeoCodeService {

    /**
     * geocode holds the whole point as one query value; format selects the response format.
     */
    @GET("v3/location/point")
    fun loadGeoCode(@Query("geocode") geocode: String,
                       @Query("language") lang: String,
                       @Query("format") format: String,
                       @Query("apiKey") apiKey: String): Observable<GeoCode>
}
