/*
 * Declares the earthquake screen's component: the module supplies the scoped presenter, the
 * app-level injector supplies app and event bus, and the two inject methods fill a fragment or a
 * presenter.
 */
package com.valdara.android.radar.ui.featureinfo.earthquake;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@EarthquakeInfoScope
@Component(modules = {EarthquakeInfoModule.class}, dependencies = AppComponentsInjector.class)
public interface EarthquakeViewComponentsInjector extends ComponentsInjector {

  void inject(EarthquakeInfoFragment earthquakeInfoFragment);

  void inject(EarthquakeInfoPresenter presenter);
}
