/*
 * Declares the scoped component that injects the storm-report fragment and its presenter. It takes
 * shared objects from the app-level injector and takes the presenter from its module.
 */
package com.valdara.android.radar.ui.featureinfo.localstormreports;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@LocalStormReportInfoScope
@Component(
    dependencies = {AppComponentsInjector.class},
    modules = { LocalStormReportInfoModule.class })
interface LocalStormReportInfoComponentsInjector extends ComponentsInjector {
    void inject(LocalStormReportInfoFragment localStormReportInfoFragment);
    void inject(LocalStormReportInfoPresenter localStormReportInfoPresenter);
}
