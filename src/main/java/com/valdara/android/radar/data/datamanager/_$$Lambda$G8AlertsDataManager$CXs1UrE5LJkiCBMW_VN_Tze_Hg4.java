/*
 * Exposes the static G8AlertsDataManager._lambda$doUpdateData$0 as an RxJava Func1 that takes a
 * G8AlertsHeadlines and returns whatever that method builds from it.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.data.global8notifications.headlines.G8AlertsHeadlines;

import rx.functions.Func1;

public final class _$$Lambda$G8AlertsDataManager$CXs1UrE5LJkiCBMW_VN_Tze_Hg4 implements Func1 {
    /**
     * It holds no state, so this one shared instance serves every caller and the private
     * constructor blocks others.
     */
    public static final _$$Lambda$G8AlertsDataManager$CXs1UrE5LJkiCBMW_VN_Tze_Hg4 INSTANCE = new _$$Lambda$G8AlertsDataManager$CXs1UrE5LJkiCBMW_VN_Tze_Hg4();

    private _$$Lambda$G8AlertsDataManager$CXs1UrE5LJkiCBMW_VN_Tze_Hg4() {
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        return G8AlertsDataManager._lambda$doUpdateData$0((G8AlertsHeadlines) obj);
    }
}
