/*
 * Calls the title presenter makes to show the location name, conditions icon, alert icon and
 * favourite star.
 */
package com.valdara.android.radar.ui.compactinfo;

interface CompactInfoView extends BaseInfoView {

    void showCurrentLocationName(String displayName);

    void showNoLocationName();

    void showCurrentConditionsIcon(int weatherIcon);

    void showAlerts(int alertsIcon);

    void hideAlerts();

    void onFavoriteLocation(boolean isFavorite);
}
