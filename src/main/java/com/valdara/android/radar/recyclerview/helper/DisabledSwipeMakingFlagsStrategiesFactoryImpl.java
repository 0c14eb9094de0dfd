/*
 * Keeps the inherited drag strategies but returns no swipe strategy for any orientation.
 */
package com.valdara.android.radar.recyclerview.helper;

public class DisabledSwipeMakingFlagsStrategiesFactoryImpl  extends DefaultMakingFlagsStrategiesFactoryImpl {


  @Override
  public IMakingSwipeFlagsStrategy createSwipeFlagsMakingStrategy(int orientation) {
    return null;
  }
}
