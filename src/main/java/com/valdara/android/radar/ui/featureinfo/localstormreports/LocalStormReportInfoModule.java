/*
 * Supplies a new presenter and marks it with the feature scope, so the component keeps one
 * instance for its lifetime.
 */
package com.valdara.android.radar.ui.featureinfo.localstormreports;

import dagger.Module;
import dagger.Provides;

@Module
class LocalStormReportInfoModule {

  @LocalStormReportInfoScope
  @Provides
  LocalStormReportInfoPresenter provideLocalStormReportInfoPresenter() {
    return new LocalStormReportInfoPresenter();
  }
}
