/*
 * Declares the legend screen's component: it depends on the app component, uses LegendFullModule,
 * and injects the fragment and its presenter.
 */
package com.valdara.android.radar.ui.legends.full;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@Component(
    dependencies = AppComponentsInjector.class,
    modules = LegendFullModule.class
)
@LegendFullScope
public interface LegendFullInjector extends ComponentsInjector {

  void inject(LegendFullFragment fragment);
  void inject(LegendFullPresenter presenter);
}
