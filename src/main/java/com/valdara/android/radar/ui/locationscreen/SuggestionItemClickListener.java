/*
 * Sends a click on a search suggestion row to
 * AbstractLocationScreenActivity._lambda$onSuggestionsRetrieved$1, together with the captured
 * SuggestionSelectedListener.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;

public final class SuggestionItemClickListener implements SearchSuggestionsAdapter.OnItemClickedListener {
  private final SuggestionSelectedListener listener;

  public SuggestionItemClickListener(SuggestionSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * The view and position come from the suggestions adapter and are passed on unchanged.
   */
  @Override public final void onItemClicked(View view, int position) {
    AbstractLocationScreenActivity._lambda$onSuggestionsRetrieved$1(this.listener, view, position);
  }
}
