/*
 * Lets an AdFactualDataManager serve as an RxJava Func1: each DeviceInfo given to call goes, with
 * the held manager, to that manager's static _lambda$doUpdateData$0, whose result is returned.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.ads.DeviceInfo;

import rx.functions.Func1;

public final class _$$Lambda$AdFactualDataManager$Frj_t1fu6Z3nYqy7KFzYUV90XcA implements Func1 {
    private final AdFactualDataManager manager;

    public _$$Lambda$AdFactualDataManager$Frj_t1fu6Z3nYqy7KFzYUV90XcA(AdFactualDataManager adFactualDataManager) {
        this.manager = adFactualDataManager;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // The cast throws ClassCastException if call gets anything other than a DeviceInfo; null
        // passes the cast unchanged.
        return AdFactualDataManager._lambda$doUpdateData$0(this.manager, (DeviceInfo) obj);
    }
}
