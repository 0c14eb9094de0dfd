package com.valdara.android.radar.recyclerview.helper;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Items of a vertical list are swiped out sideways.
 */
class VerticalMakingSwipeFlagsStrategyImpl implements IMakingSwipeFlagsStrategy {
  @Override
  public int makeSwipeFlags() {
    return ItemTouchHelper.START |
        ItemTouchHelper.END;
  }
}
