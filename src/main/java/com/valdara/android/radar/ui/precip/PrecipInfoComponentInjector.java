/*
 * Dagger component scoped to the precipitation screen; it draws on the app component and
 * PrecipInfoModule to inject both the activity and the presenter.
 */
package com.valdara.android.radar.ui.precip;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@PrecipInfoScreenScope
@Component(dependencies = AppComponentsInjector.class, modules = PrecipInfoModule.class)
public interface PrecipInfoComponentInjector extends ComponentsInjector  {

    void inject(PrecipInfoActivity activity);

    void inject(PrecipInfoPresenter presenter);

}
