/*
 * Declares the scoped component that depends on AppComponentsInjector for app-level objects and on
 * WatchesAndWarningsModule for the presenter; the fragment and the presenter are injected
 * separately, so each gets its own inject method.
 */
package com.valdara.android.radar.ui.featureinfo.watchesandwarnings;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@WatchesAndWarningsScope
@Component(dependencies = AppComponentsInjector.class, modules = {WatchesAndWarningsModule.class})
public interface WatchesAndWarningsComponentInjector extends ComponentsInjector {

    void inject(WatchesAndWarningsInfoFragment watchesAndWarningsInfoFragment);

    void inject(WatchesAndWarningsInfoPresenter watchesAndWarningsInfoPresenter);

}
