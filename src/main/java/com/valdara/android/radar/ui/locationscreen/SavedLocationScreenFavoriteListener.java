package com.valdara.android.radar.ui.locationscreen;

/**
 * Forwards a favorite toggle on the row at position to the fragment's presenter.
 */
public final class SavedLocationScreenFavoriteListener implements SavedLocationScreenAdapter.OnItemFavoriteListener {
  private final SavedLocationScreenFragment fragment;

  public SavedLocationScreenFavoriteListener(SavedLocationScreenFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onItemFavorite(int position, AbstractLocationListElement element) {
    this.fragment.presenter.onItemFavoriteClick(position, element);
  }
}
