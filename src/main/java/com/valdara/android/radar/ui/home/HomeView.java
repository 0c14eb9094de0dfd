/*
 * Contract for the home screen view. Query methods report UI state such as the full legend, the
 * layers menu or premium status. Command methods show or hide the toolbar, legend, info panels,
 * tropical track list, loading state, alerts and location prompts. It also holds the request codes
 * used for location and search results.
 */
package com.valdara.android.radar.ui.home;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.ui.ActivityPresentedView;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoFragment;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.sublayers.TropicalTrackItem;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public interface HomeView extends ActivityPresentedView {

    /**
     * The three request codes must differ, so that a returning result can be matched to the flow
     * that started it.
     */
    int REQUEST_CODE_REFINE_LOCATION = 101;
    int REQUEST_CODE_CHECK_LOCATION_SETTINGS = 102;
    int REQUEST_CODE_SEARCH_LOCATION = 103;

    boolean isFullLegendShown();

    void showExpandedInfoView();

    void showCompactView();

    void hideToolbar();

    boolean isLayersMenuShowing();

    void showFullLegend();

    void hideFullLegend();

    void showToolbar();

    void showLayerDetails(SubLayers subLayers);

    void showAlerts();

    void onAlertsClosed();

    void showToast(String message);

    void hideAllLayerSetting();

    void onGpsSearchFailed();

    void onGpsSearchStarted();

    void showQuickLayersSelector();

    void showManageMyData();

    void showLayersMenu();

    void showTwcDownload();

    void showMoreScreen(List<SubLayers> subLayers, String alphaSlider, boolean sunset);

    void hideInfoView();

    void disableMyAlertsScreen();

    void showAlertsFromNotification(Bundle extras);

    void showConfigurableBanner();

    void sendFeedback(LocationInfo lastCachedLocationInfo);

    void hideLoading();

    void showLoading();

    boolean isPremiumUser();

    void showTropicalTracksList();

    void hideTropicalTracksList();

    void updateTropicalTracksList(List<TropicalTrackItem> tropicalTracks);

    void displayErrorMessage(String errorMessage);

    /**
     * fineLocationCode is the request code for the permission prompt, and permissions may list one
     * or more permission names.
     */
    void showLocationEducation(int fineLocationCode, String... permissions);

    void requestPermissions(int fineLocationCode, String... permissions);

    /**
     * status must not be null; requestCode identifies the result when it comes back.
     */
    void startResolutionForResult(@Nonnull Status status, int requestCode);

    void showGpsAlertPermissionError();

    /**
     * The fragment class is passed instead of an instance, together with a payload map for the
     * toolbar.
     */
    void showSecondaryInfoView(Map<String, Object> toolbarPayload, Class<? extends BaseSecondaryInfoFragment> secondInfoFragmentClass);

    void showSubLayer(int subLayerId);
}
