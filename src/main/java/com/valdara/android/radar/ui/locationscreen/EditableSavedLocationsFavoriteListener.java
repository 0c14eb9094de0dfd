package com.valdara.android.radar.ui.locationscreen;

/**
 * Forwards a favorite toggle on the row at position to the fragment's presenter.
 */
public final class EditableSavedLocationsFavoriteListener
    implements EditableSavedLocationsAnimatedLinearAdapter.OnItemFavoriteListener {
  private final EditableSavedLocationsFragment fragment;

  public EditableSavedLocationsFavoriteListener(EditableSavedLocationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onItemFavorite(int position, AbstractLocationListElement element) {
    this.fragment.presenter.onItemFavoriteClick(position, element);
  }
}
