package com.valdara.android.radar.ui.locationscreen;

/**
 * Forwards a favorite toggle on the row at position to the fragment's static handler.
 */
public final class EditableSavedLocationsFavoriteListener
    implements EditableSavedLocationsAnimatedLinearAdapter.OnItemFavoriteListener {
  private final EditableSavedLocationsFragment fragment;

  public EditableSavedLocationsFavoriteListener(EditableSavedLocationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onItemFavorite(int position, AbstractLocationListElement element) {
    EditableSavedLocationsFragment._lambda$new$2(this.fragment, position, element);
  }
}
