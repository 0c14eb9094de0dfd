/*
 * Screen view whose saved-locations list can switch between edit mode and view mode.
 */
package com.valdara.android.radar.ui.locationscreen;

public interface EditableSavedLocationsView extends SavedLocationsScreenView {

    void enableEditMode();

    void enableViewMode();
}
