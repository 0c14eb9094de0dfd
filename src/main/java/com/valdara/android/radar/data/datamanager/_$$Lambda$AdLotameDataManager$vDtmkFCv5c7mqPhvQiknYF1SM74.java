/*
 * Lets an AdLotameDataManager serve as an RxJava Func1: call hands each DeviceInfo, with the held
 * manager, to AdLotameDataManager._lambda$doUpdateData$0 and returns its result.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.ads.DeviceInfo;

import rx.functions.Func1;

public final class _$$Lambda$AdLotameDataManager$vDtmkFCv5c7mqPhvQiknYF1SM74 implements Func1 {
    private final AdLotameDataManager manager;

    public _$$Lambda$AdLotameDataManager$vDtmkFCv5c7mqPhvQiknYF1SM74(AdLotameDataManager adLotameDataManager) {
        this.manager = adLotameDataManager;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // A non-DeviceInfo argument fails here with ClassCastException before the manager is
        // reached.
        return AdLotameDataManager._lambda$doUpdateData$0(this.manager, (DeviceInfo) obj);
    }
}
