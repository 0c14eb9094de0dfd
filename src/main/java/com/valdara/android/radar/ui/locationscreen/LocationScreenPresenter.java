/*
 * The contract the activity calls into: UI events (close, search text, cancel search, mode toggle)
 * and the Android permission and activity results it forwards. These come on top of
 * ActivityPresenter's lifecycle, typed to this screen's view and component.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.content.Intent;

import com.valdara.android.radar.ui.ActivityPresenter;

public interface LocationScreenPresenter extends ActivityPresenter<LocationScreenView, LocationScreenComponentsInjector> {

    void onCloseClicked();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onQueryTextChange(String query);

    void onCancelSearchButtonClick();

    void onToggleModeButtonClick();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
