/*
 * Passes a rename request for a row to EditableSavedLocationsFragment._lambda$new$1, with the held
 * fragment as the first argument.
 */
package com.valdara.android.radar.ui.locationscreen;

public final class EditableSavedLocationsRenameListener
    implements EditableSavedLocationsAnimatedLinearAdapter.OnItemRenameListener {
  private final EditableSavedLocationsFragment fragment;

  public EditableSavedLocationsRenameListener(EditableSavedLocationsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Position and element go through as given, so any checking is left to the helper.
   */
  @Override public final void onItemRename(int position, AbstractLocationListElement element) {
    EditableSavedLocationsFragment._lambda$new$1(this.fragment, position, element);
  }
}
