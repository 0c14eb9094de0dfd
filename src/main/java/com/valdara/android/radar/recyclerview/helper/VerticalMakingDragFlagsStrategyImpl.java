/*
 * Lets items of a vertical list be dragged up or down, as ItemTouchHelper direction bits.
 */
package com.valdara.android.radar.recyclerview.helper;

import androidx.recyclerview.widget.ItemTouchHelper;

class VerticalMakingDragFlagsStrategyImpl implements IMakingDragFlagsStrategy {
  @Override
  public int makeDragFlags() {
    return ItemTouchHelper.UP |
        ItemTouchHelper.DOWN;
  }
}
