/*
 * Supplies the screen's presenter; the scope annotation makes each component cache exactly one.
 */
package com.valdara.android.radar.ui.layers.more;

import dagger.Module;
import dagger.Provides;

@Module
public class MoreLayerModule {
  @MoreLayerScreenScope
  @Provides
  public MoreLayerPresenter provideMoreLayerPresenter() {
    return new MoreLayerPresenter();
  }

}
