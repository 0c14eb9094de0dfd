/*
 * Supplies a new WatchesAndWarningsInfoPresenter, kept once per component that carries
 * WatchesAndWarningsScope rather than made per request.
 */
package com.valdara.android.radar.ui.featureinfo.watchesandwarnings;

import dagger.Module;
import dagger.Provides;

@Module
class WatchesAndWarningsModule {

  @Provides
  @WatchesAndWarningsScope
  public WatchesAndWarningsInfoPresenter provideWatchesAndWarningsInfoPresenter(){
    return new WatchesAndWarningsInfoPresenter();
  }

}
