package com.valdara.android.radar.recyclerview.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for manual initiation of a drag.
 */

public interface OnStartDragListener {

  void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
