/*
 * Passes a row removal reported by the editable saved-locations adapter to
 * EditableSavedLocationsFragment._lambda$new$0, with the held fragment first.
 */
package com.valdara.android.radar.ui.locationscreen;

public final class EditableSavedLocationsRemovedListener
    implements EditableSavedLocationsAnimatedLinearAdapter.OnItemRemovedListener {
  private final EditableSavedLocationsFragment fragment;

  public EditableSavedLocationsRemovedListener(EditableSavedLocationsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Position and element are forwarded unchanged; no bounds or null check happens here.
   */
  @Override public final void onItemRemoved(int position, AbstractLocationListElement element) {
    EditableSavedLocationsFragment._lambda$new$0(this.fragment, position, element);
  }
}
