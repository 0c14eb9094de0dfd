/*
 * Callback that receives the list position of a chosen search suggestion.
 */
package com.valdara.android.radar.ui.locationscreen;

interface SuggestionSelectedListener {
    void onSuggestionSelected(int position);
}
