/*
 * Forwards a saved-location row selection to SavedLocationScreenFragment._lambda$new$1. No
 * fragment is captured, so one shared instance can be reused.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;

public final class SavedLocationScreenSelectedListener implements SavedLocationScreenAdapter.OnItemSelectedListener {
  /**
   * The private constructor below makes this field the only instance.
   */
  public static final SavedLocationScreenSelectedListener INSTANCE = new SavedLocationScreenSelectedListener();

  private SavedLocationScreenSelectedListener() {
  }

  @Override public final void onItemSelected(View foregroundView, int position, AbstractLocationListElement element) {
    SavedLocationScreenFragment._lambda$new$1(foregroundView, position, element);
  }
}
