package com.valdara.android.radar.recyclerview.helper;

/**
 * View holder side of swipe-n-drop: told when its item is picked up and when it is let go.
 */

public interface ItemTouchHelperViewHolder {

  void onItemSelected();

  void onItemClear();
}
