/*
 * View contract for the saved-locations screen: it can be told to refresh its list or to show the
 * items held by a list manager.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.ui.FragmentPresentedView;

public interface SavedLocationsScreenView extends FragmentPresentedView {

    void refreshSavedLocationsList();

    void displaySavedLocation(LocationItemsListManager locationItems);

}
