/*
 * Retrofit interface for one GET to v3/location/search, resolved under the TwcDomain base URL. Its
 * four arguments become query parameters, and the parsed Search object arrives through the
 * returned Observable.
 */
package com.valdara.android.radar.net

import com.valdara.android.radar.data.search.Search
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface SearchService {
    /**
     *      GET /v3/location/search?query={someQuery}&language={someLanguage}&format={someFormat}&apiKey={someApiKey}
     *
     */

    @GET("v3/location/search")
    fun loadSearch(
            @Query("query") query: String,
            @Query("language") lang: String,
            @Query("format") format: String,
            @Query("apiKey") apiKey: String) : Observable<Search>

}
