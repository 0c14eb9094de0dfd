/*
 * Supplies the screen's presenter, scoped so that there is one per component.
 */
package com.valdara.android.radar.ui.legends.full;

import dagger.Module;
import dagger.Provides;

@Module
public class LegendFullModule {

  @Provides
  @LegendFullScope
  public LegendFullPresenter provideLegendFullPresenter() {
    return new LegendFullPresenter();
  }

}
