/*
 * Supplies the presenter through its no-arg constructor; the scope annotation lets the component
 * cache one instance.
 */
package com.valdara.android.radar.ui.inapp;

import dagger.Module;
import dagger.Provides;

@Module
public class InAppPurchaseDetailScreenModule {

  @InAppPurchaseDetailScreenScope
  @Provides
  InAppPurchaseDetailScreenPresenter provideInAppPurchaseDetailScreenPresenter() {
    return new InAppPurchaseDetailScreenPresenter();
  }
}
