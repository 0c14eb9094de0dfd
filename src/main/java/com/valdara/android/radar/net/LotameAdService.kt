package com.valdara.android.radar.net

import com.valdara.android.radar.data.targeting.lotame.Lotame
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

interface LotameAdService {

    /**
     * Get Lotame Ad configuration values for the given mid and tpid
     * @param mid [String] mid path value
     * @param tpid [String] tpid path value
     * @return [Observable] of [Lotame]
     */
    @GET(value = "/5/c=YOUR_LOTAME_CLIENT_ID/tp=TWCN/tpid={tpid}/mid={mid}/e=app/seg=nl/seg=nl/seg=mobile/pe=y")
    fun getLotameAdConfig(@Path("mid") mid: String, @Path("tpid") tpid: String)
            : Observable<Lotame>

}
