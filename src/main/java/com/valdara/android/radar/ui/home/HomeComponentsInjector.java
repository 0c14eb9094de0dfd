/*
 * Dagger component interface for the home screen, scoped to HomeScreenScope and built from
 * HomeScreenModule plus the app-wide component; it injects HomeActivity and HomePresenter.
 */
package com.valdara.android.radar.ui.home;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@HomeScreenScope
@Component(modules = {HomeScreenModule.class}, dependencies = {AppComponentsInjector.class})
public interface HomeComponentsInjector extends ComponentsInjector {
    void inject(HomeActivity activity);
    void inject(HomePresenter presenter);
}
