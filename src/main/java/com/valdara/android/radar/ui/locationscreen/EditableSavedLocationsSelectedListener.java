/*
 * Passes a row selection, along with that row's foreground view, to
 * EditableSavedLocationsFragment._lambda$new$4 together with the held fragment.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;

public final class EditableSavedLocationsSelectedListener
    implements EditableSavedLocationsAnimatedLinearAdapter.OnItemSelectedListener {
  private final EditableSavedLocationsFragment fragment;

  public EditableSavedLocationsSelectedListener(EditableSavedLocationsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The helper gets the same foreground view instance that the adapter reported, along with the
   * position and element.
   */
  @Override public final void onItemSelected(View foregroundView, int position, AbstractLocationListElement element) {
    EditableSavedLocationsFragment._lambda$new$4(this.fragment, foregroundView, position, element);
  }
}
