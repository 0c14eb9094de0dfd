/*
 * Retrofit interface that fetches a purpose list, with version, locale, app id and set id filled
 * into the path.
 */
package com.weather.privacy.api

import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Path

interface PrivacyConfigApi {
    /**
     * Result wraps the response, so HTTP and network failures arrive as values rather than as
     * stream errors.
     */
    @GET("{version}/privacy/{locale}/{appId}/{setId}")
    fun getPurposes(
        @Path("version") version: String,
        @Path("locale") locale: String,
        @Path("appId") appId: String,
        @Path("setId") setId: String): Single<Result<PurposeListApiAdapter>>
}
