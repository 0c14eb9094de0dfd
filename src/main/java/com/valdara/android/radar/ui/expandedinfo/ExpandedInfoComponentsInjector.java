/*
 * Dagger component for the expanded info screen, scoped by ExpandedInfoViewScope. It takes
 * app-level values from AppComponentsInjector and screen bindings from ExpandedInfoModule, and it
 * injects the activity and the presenter.
 */
package com.valdara.android.radar.ui.expandedinfo;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@Component(dependencies = {AppComponentsInjector.class}, modules = {
        ExpandedInfoModule.class
})
@ExpandedInfoViewScope
public interface ExpandedInfoComponentsInjector extends ComponentsInjector {

    void inject(ExpandedInfoActivity expandedInfoActivity);

    void inject(ExpandedInfoPresenter expandedInfoPresenter);
}
