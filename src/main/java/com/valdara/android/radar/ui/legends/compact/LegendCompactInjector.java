/*
 * Declares the compact-legend component, scoped with LegendCompactScope, built from
 * LegendCompactModule and depending on AppComponentsInjector for app-wide objects. Its two inject
 * methods fill the fragment and the presenter.
 */
package com.valdara.android.radar.ui.legends.compact;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@LegendCompactScope
@Component(modules = LegendCompactModule.class,
    dependencies = {AppComponentsInjector.class})
public interface LegendCompactInjector extends ComponentsInjector {
  void inject(LegendCompactFragment legendCompactFragment);

  void inject(LegendCompactPresenter legendCompactPresenter);
}
