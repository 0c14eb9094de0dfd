/*
 * Retrofit form POST that sends a timestamp, device and advertising IDs, coordinates and two
 * boolean flags, and returns Factual targeting data as an Observable.
 */
package com.valdara.android.radar.net

import com.valdara.android.radar.data.targeting.factual.Factual
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

/**
 * Factual ad service, which returns location-specific targeting data in JSON format.
 */
interface FactualAdService {

    /**
     * The fields are form-encoded into the request body, while audience and proximity are fixed
     * query parameters inside the annotation path.
     */
    @FormUrlEncoded
    @POST("/geopulse/GEOPULSE_PROJECT_ID?audience=true&proximity=true")
    fun getFactualAdConfig(@Field("timestamp") timestamp: String,
        @Field("user-id") deviceHashId: String,
        @Field("android-aid") googleAdvertisingId: String,
        @Field("latitude") lat: Double, @Field("longitude") lon: Double,
        @Field("set")isSet: Boolean, @Field("twc-full")isFull: Boolean): Observable<Factual>
}
