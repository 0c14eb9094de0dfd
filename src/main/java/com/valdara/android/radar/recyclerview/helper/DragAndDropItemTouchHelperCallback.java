/*
 * Orientation-based touch callback that adds per-view-type exclusions, runtime switches for drag
 * and swipe, and a single drop notification per drag. Each accepted onMove forwards the step to
 * the adapter and records where the drag began and where it is now. clearView, called when the
 * interaction ends, reports the whole move once through onDrop and then clears the record for the
 * next drag.
 */
package com.valdara.android.radar.recyclerview.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.valdara.android.radar.logging.LogUtils;

import java.util.List;

public class DragAndDropItemTouchHelperCallback extends OrientationBasedItemTouchHelperCallback {

  private ItemTouchHelperAdapter adapter;

  /**
   * View types that can be neither dragged nor swiped nor dropped onto; null means there are no
   * exclusions. The list is kept by reference, so later changes the caller makes to it apply here.
   */
  private List<Integer> excludedItemViewTypes;

  private Integer fromPosition = null;
  private Integer toPosition = null;

  private boolean enableDragAndDrop = true;
  private boolean enableSwipe = true;

  public DragAndDropItemTouchHelperCallback(final ItemTouchHelperAdapter adapter, final int orientation) {
    super(adapter, orientation);
    this.adapter = adapter;
  }

  @Override
  public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
    final int viewHolderItemViewType = viewHolder.getItemViewType();
    LogUtils.d(tag, "getMovementFlags :: excludedItemViewTypes = " + excludedItemViewTypes + ", type = " + viewHolderItemViewType);
    if (excludedItemViewTypes != null && excludedItemViewTypes.contains(viewHolderItemViewType)) {
      // Zero flags in both directions keep the item fixed in place.
      return makeMovementFlags(0, 0);
    } else {
      return super.getMovementFlags(recyclerView, viewHolder);
    }
  }

  @Override
  public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
    boolean can = true;

    // Items may not be moved onto excluded item view types
    if (excludedItemViewTypes != null && excludedItemViewTypes.contains(target.getItemViewType())) {
      can = false;
    }

    if (can) {
      if (fromPosition == null) {
        // Only the first accepted step of a drag sets the start, while toPosition follows each
        // step. Dragging item 2 down through steps 2 to 3, 3 to 4 and 4 to 5 leaves 2 and 5, which
        // gives one onDrop(2, 5).
        fromPosition = source.getAdapterPosition();
      }
      toPosition = target.getAdapterPosition();
      if (adapter != null) {
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
      }
    }

    return false;
  }

  @Override
  public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    // A swipe, or a drag with no accepted move, leaves a position null, so no drop is reported.
    if (fromPosition != null && toPosition != null) {
      adapter.onDrop(fromPosition, toPosition);
    }

    fromPosition = null;
    toPosition = null;
  }

  public void setExcludedItemViewTypes(final List<Integer> excludedViewTypes) {
    LogUtils.d(tag, "setExcludedItemViewTypes :: excludedViewTypes = " + excludedViewTypes);
    this.excludedItemViewTypes = excludedViewTypes;
  }

  public void setDragAndDropEnable(final boolean enable) {
    LogUtils.d(tag, "setDragAndDropEnable :: enable = " + enable);
    this.enableDragAndDrop = enable;
  }

  public void setSwipeEnable(final boolean enableSwipe) {
    this.enableSwipe = enableSwipe;
  }

  @Override
  protected int makeDragFlags(final IMakingDragFlagsStrategy dragFlagsStrategy) {
    LogUtils.d(tag, "makeDragFlags :: enableDragAndDrop = " + enableDragAndDrop + " dragFlagsStrategy = " + dragFlagsStrategy);
    // When drag is disabled this returns 0 without consulting the strategy. The switch takes
    // effect the next time flags are computed.
    return (enableDragAndDrop) ? super.makeDragFlags(dragFlagsStrategy) : 0;
  }

  @Override
  protected int makeSwipeFlags(final IMakingSwipeFlagsStrategy swipeFlagsStrategy) {
    return (enableSwipe) ? super.makeSwipeFlags(swipeFlagsStrategy) : 0;
  }
}
