/*
 * Passes a row move reported by the editable saved-locations adapter to
 * EditableSavedLocationsFragment._lambda$new$3, together with the fragment held here.
 */
package com.valdara.android.radar.ui.locationscreen;

public final class EditableSavedLocationsPositionChangedListener
    implements EditableSavedLocationsAnimatedLinearAdapter.OnItemPositionChangedListener {
  private final EditableSavedLocationsFragment fragment;

  public EditableSavedLocationsPositionChangedListener(EditableSavedLocationsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Both positions go through in the order received, old then new; swapping them would reverse the
   * direction of the move.
   */
  @Override public final void onItemPositionChanged(AbstractLocationListElement element, int oldPosition,
      int newPosition) {
    EditableSavedLocationsFragment._lambda$new$3(this.fragment, element, oldPosition, newPosition);
  }
}
