/*
 * Retrofit interface for a single GET under the TwcDomain base. The geocodes, language, format,
 * apiKey and units arguments go out as query parameters, and Gson parses the JSON reply into a
 * list of Turbo objects.
 */
package com.valdara.android.radar.net

import com.valdara.android.radar.data.turbo.Turbo
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface TurboListService {
    /**
     * GET/v2/turbo/vt1observation;vt1alerts?geocodes={geocodes}&language={language}&format={format}&apiKey={apiKey}&units={units}
     *
     */

    @GET("v2/turbo/vt1observation;vt1alerts")
    fun loadTurboList(
            @Query("geocodes") geocodes: String,
            @Query("language") lang: String,
            @Query("format") format: String,
            @Query("apiKey") apiKey: String,
            @Query("units") units: String): Observable<List<Turbo>>

}
