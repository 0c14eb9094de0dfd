/*
 * Drag flag strategy that restricts dragging to the left and right directions.
 */
package com.valdara.android.radar.recyclerview.helper;

import androidx.recyclerview.widget.ItemTouchHelper;

class HorizontalMakingDragFlagsStrategyImpl implements  IMakingDragFlagsStrategy {
  @Override
  public int makeDragFlags() {
    return ItemTouchHelper.LEFT |
        ItemTouchHelper.RIGHT;
  }
}
