/*
 * Retrofit interface resolved under the WfxAdsDomain base URL. Its eight arguments become query
 * parameters, with the Boolean current written through its string form ("true" or "false"), and
 * the parsed Wfx reply is emitted by the Observable.
 */
package com.valdara.android.radar.net

import com.valdara.android.radar.data.targeting.wfx.Wfx
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface WeatherFxAdService {

    /**
     * GET json/?resp_type={respType}&acctid={acctId}&current={current}&df={df}&zcs={zcs}&nzcs={nzcs}&hzcs={hzcs}&loc={loc}
     *
     */
    @GET("json/")
    fun getWeatherFxAdConfig(
            @Query("resp_type") respType: String,
            @Query("acctid") acctId: String,
            @Query("current") current: Boolean,
            @Query("df") df: String,
            @Query("zcs") zcs: String,
            @Query("nzcs") nzcs: String,
            @Query("hzcs") hzcs: String,
            @Query("loc") loc: String): Observable<Wfx>

}
