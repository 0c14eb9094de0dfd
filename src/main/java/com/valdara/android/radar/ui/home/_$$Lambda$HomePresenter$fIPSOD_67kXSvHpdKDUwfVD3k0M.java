/*
 * Holds a presenter, a FeatureTouchEvent and a feature Class, so that
 * HomePresenter._lambda$onFeatureTouchEvent$2 can run later as a Runnable with exactly those three
 * values.
 */
package com.valdara.android.radar.ui.home;

import com.valdara.android.radar.ui.map.data.feature.FeatureTouchEvent;

public final class _$$Lambda$HomePresenter$fIPSOD_67kXSvHpdKDUwfVD3k0M implements Runnable {
   private final HomePresenter f$0;
   private final FeatureTouchEvent f$1;
   /**
    * This is a raw Class reference, which run passes through untouched.
    */
   private final Class f$2;

   public _$$Lambda$HomePresenter$fIPSOD_67kXSvHpdKDUwfVD3k0M(HomePresenter presenter, FeatureTouchEvent event, Class featureClass) {
      this.f$0 = presenter;
      this.f$1 = event;
      this.f$2 = featureClass;
   }

   @Override
   public final void run() {
      HomePresenter._lambda$onFeatureTouchEvent$2(this.f$0, this.f$1, this.f$2);
   }
}
