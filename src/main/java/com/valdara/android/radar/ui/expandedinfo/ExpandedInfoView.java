/*
 * Operations the presenter calls to update the expanded-info screen: location name or no-name
 * state, favorite flag, conditions icon id, tile list, error text and opening alerts.
 */
package com.valdara.android.radar.ui.expandedinfo;

import com.valdara.android.radar.ui.ActivityPresentedView;

import java.util.List;

public interface ExpandedInfoView extends ActivityPresentedView{

    void showCurrentConditionsIcon(int wxIcon);

    void showCurrentLocationName(final String displayName);

    void showNoLocationName();

    void onFavoriteLocation(boolean isFavoriteLocationFlag);

    void showAlertScreen();

    void showTiles(List<ExpandedViewTileInfo> tiles);

    void displayErrorMessage(String errorMessage);
}
