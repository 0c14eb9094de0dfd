/*
 * Maps an orientation code to drag and swipe flag strategies: 1 for vertical, 2 for horizontal
 * and, for drag only, 3 for both.
 */
package com.valdara.android.radar.recyclerview.helper;

public class DefaultMakingFlagsStrategiesFactoryImpl implements  IMakingFlagsStrategiesFactory {

  @Override
  public IMakingDragFlagsStrategy createDragFlagsMakingStrategy(int orientation) {

    IMakingDragFlagsStrategy strategy = null;
    switch (orientation) {
      case 1: // vertical
        strategy = new VerticalMakingDragFlagsStrategyImpl();
        break;
      case 2: // horizontal
        strategy = new HorizontalMakingDragFlagsStrategyImpl();
        break;
      case 3: // both
        strategy = new BothMakingDragFlagsStrategyImpl();
        break;
    }
    // Any other code leaves the strategy null, which callers have to handle.
    return strategy;
  }

  @Override
  public IMakingSwipeFlagsStrategy createSwipeFlagsMakingStrategy(int orientation) {

    IMakingSwipeFlagsStrategy strategy = null;
    switch (orientation) {
      case 1: // vertical
        strategy = new VerticalMakingSwipeFlagsStrategyImpl();
        break;
      case 2: // horizontal
        strategy = new HorizontalMakingSwipeFlagsStrategyImpl();
        break;
    }
    // There is no swipe strategy for code 3, so it returns null just like an unknown code.
    return strategy;
  }
}
