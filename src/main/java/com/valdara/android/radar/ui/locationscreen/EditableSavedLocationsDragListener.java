package com.valdara.android.radar.ui.locationscreen;

import androidx.recyclerview.widget.RecyclerView;

import com.valdara.android.radar.recyclerview.helper.OnStartDragListener;

/**
 * Forwards the dragged row's ViewHolder to the fragment. The fragment stays referenced while the
 * adapter holds this listener.
 */
public final class EditableSavedLocationsDragListener implements OnStartDragListener {
  private final EditableSavedLocationsFragment fragment;

  public EditableSavedLocationsDragListener(EditableSavedLocationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onStartDrag(RecyclerView.ViewHolder holder) {
    EditableSavedLocationsFragment._lambda$new$5(this.fragment, holder);
  }
}
