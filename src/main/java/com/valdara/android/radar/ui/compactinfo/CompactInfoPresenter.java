/*
 * Presenter that fills its fields from the compact component and then takes its TurboDataManager
 * from the app data manager provider. It posts a CIVViewedEvent after each base onStart.
 */
package com.valdara.android.radar.ui.compactinfo;

import com.valdara.android.radar.analytics.support.CIVViewedEvent;

class CompactInfoPresenter
        extends BaseInfoPresenter<BaseInfoView>
        implements BaseCompatInfoPresenter<BaseInfoView> {

    @Override
    protected void onInjectComponents(CompactViewComponentsInjector injector) {
        injector.inject(this);
        turboDataManager = appDataManagerProvider.getTurboDataManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        getEventBus().post(new CIVViewedEvent());
    }
}
