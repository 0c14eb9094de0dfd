package com.valdara.android.radar.recyclerview.helper;

/**
 * Adapter side of swipe-n-drop: told when an item moves during a drag, when it is swiped out,
 * and where a finished drag started and ended.
 */

public interface ItemTouchHelperAdapter {

  boolean onItemMove(int fromPosition, int toPosition);

  void onItemDismiss(int position);

  void onDrop(Integer fromPosition, Integer toPosition);
}
