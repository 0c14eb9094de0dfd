/*
 * Retrofit definitions of the UPS profile and consent HTTP calls. Each call sends the session
 * cookie in the Cookie header and emits the whole Retrofit Response, so a non-2xx status still
 * arrives as a value and callers must check it themselves.
 */
package com.weather.android.profilekit.consent.api

import com.weather.android.profilekit.ups.dsx.UpsProfile
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AccountApi {

    @Headers("content-type: text/plain; charset=UTF-8")
    @GET("p/")
    fun getProfile(@Header("Cookie") cookie: String): Single<Response<UpsProfile?>?>

    /**
     * The uuid path segment picks which remote consent the body replaces.
     */
    @PUT("p/consent/{uuid}")
    fun updateConsent(@Header("Cookie") cookie: String, @Body consent: ConsentApiAdapter,
                      @Path("uuid") uuid: String): Single<Response<Void?>?>

    /**
     * The reply is kept as a raw ResponseBody, so the caller reads it itself.
     */
    @POST("p/consent")
    fun createConsent(@Header("Cookie") cookie: String, @Body consent: ConsentApiAdapter):
            Single<Response<ResponseBody?>?>

    @DELETE("p/")
    @Headers("content-type: text/plain; charset=UTF-8")
    fun deleteProfile(
        @Header("Cookie") cookie: String): Single<Response<Void?>?>

}
