/*
 * Per-request Dagger module that keeps the two ids given at construction. It passes them, mid
 * first and tpid second, to the ad service to produce the request Observable; because the provider
 * is request scoped, one component makes only one of these.
 */
package com.valdara.android.radar.data.targeting.lotame;

import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.net.LotameAdService;

import dagger.Provides;

import rx.Observable;

@dagger.Module
public class LotameModule {
    private String mid,
                    tpid;

    public LotameModule(String mid, String tpid) {
        this.mid = mid;
        this.tpid = tpid;
    }

    @Provides
    @RequestScope
    Observable<Lotame> fetchLotameConfig(LotameAdService lotameAdService) {
        return lotameAdService.getLotameAdConfig(mid, tpid);
    }
}
