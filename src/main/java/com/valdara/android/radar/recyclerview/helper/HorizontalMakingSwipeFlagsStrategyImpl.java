package com.valdara.android.radar.recyclerview.helper;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Items of a horizontal list are swiped out up or down.
 */
class HorizontalMakingSwipeFlagsStrategyImpl implements IMakingSwipeFlagsStrategy {
  @Override
  public int makeSwipeFlags() {
    return ItemTouchHelper.UP |
        ItemTouchHelper.DOWN;
  }
}
