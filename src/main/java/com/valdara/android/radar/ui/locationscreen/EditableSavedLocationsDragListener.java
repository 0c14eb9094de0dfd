package com.valdara.android.radar.ui.locationscreen;

import androidx.recyclerview.widget.RecyclerView;

import com.valdara.android.radar.recyclerview.helper.OnStartDragListener;

/**
 * Starts a drag of the row's ViewHolder through the fragment's item touch helper. The fragment
 * stays referenced while the adapter holds this listener.
 */
public final class EditableSavedLocationsDragListener implements OnStartDragListener {
  private final EditableSavedLocationsFragment fragment;

  public EditableSavedLocationsDragListener(EditableSavedLocationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onStartDrag(RecyclerView.ViewHolder holder) {
    this.fragment.itemTouchHelper.startDrag(holder);
  }
}
