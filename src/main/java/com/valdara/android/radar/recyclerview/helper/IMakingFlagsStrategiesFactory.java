/*
 * Chooses drag and swipe direction strategies from a list orientation value.
 */
package com.valdara.android.radar.recyclerview.helper;

interface IMakingFlagsStrategiesFactory {

  IMakingDragFlagsStrategy createDragFlagsMakingStrategy(int orientation);

  IMakingSwipeFlagsStrategy createSwipeFlagsMakingStrategy(int orientation);
}
