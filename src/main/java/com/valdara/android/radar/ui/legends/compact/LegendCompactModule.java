/*
 * Supplies the compact-legend presenter, one per component instance because of LegendCompactScope.
 */
package com.valdara.android.radar.ui.legends.compact;

import dagger.Module;
import dagger.Provides;

@Module
public class LegendCompactModule {
  @Provides
  @LegendCompactScope
  public LegendCompactPresenter provideLegendCompactPresenter() {
    return new LegendCompactPresenter();
  }

}
