/*
 * Item touch callback that asks a factory once, at construction, for drag and swipe direction
 * strategies matching the orientation, and reports their bits through getMovementFlags.
 */
package com.valdara.android.radar.recyclerview.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch callback whose drag and swipe directions follow the list orientation
 * (1 vertical, 2 horizontal, 3 both, as DefaultMakingFlagsStrategiesFactoryImpl reads it).
 */

public abstract class OrientationBasedItemTouchHelperCallback extends AbstractItemTouchHelperCallback {

  /**
   * Simple name of the concrete subclass, not of this abstract class.
   */
  protected final String tag = getClass().getSimpleName();

  private final IMakingDragFlagsStrategy dragFlagsStrategy;
  private final IMakingSwipeFlagsStrategy swipeFlagsStrategy;

  public OrientationBasedItemTouchHelperCallback(final ItemTouchHelperAdapter adapter, final int orientation) {
    super(adapter);
    // The strategies are fixed here, so a list whose orientation changes needs a new callback.
    final IMakingFlagsStrategiesFactory factory = new DefaultMakingFlagsStrategiesFactoryImpl();
    dragFlagsStrategy = factory.createDragFlagsMakingStrategy(orientation);
    swipeFlagsStrategy = factory.createSwipeFlagsMakingStrategy(orientation);
  }

  @Override
  public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
    return makeMovementFlags(makeDragFlags(dragFlagsStrategy), makeSwipeFlags(swipeFlagsStrategy));
  }

  protected int makeDragFlags(final IMakingDragFlagsStrategy dragFlagsStrategy) {
    // A null strategy yields 0, which disables dragging; subclasses may override this to give
    // other bits.
    return dragFlagsStrategy == null ? 0 : dragFlagsStrategy.makeDragFlags();
  }

  protected int makeSwipeFlags(final IMakingSwipeFlagsStrategy swipeFlagsStrategy) {
    return swipeFlagsStrategy == null ? 0 : swipeFlagsStrategy.makeSwipeFlags();
  }
}
