/*
 * Operations the presenter drives on the location screen, together with shared constants: intent
 * extra keys for the component identifier, result location and result type; the result types
 * passed to hideScreen; the return-mode values; and the request codes the presenter uses to match
 * permission and settings results.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.google.android.gms.common.api.Status;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.ui.ActivityPresentedView;

import java.util.List;

public interface LocationScreenView extends ActivityPresentedView {

    String COMPONENT_IDENTIFIER_KEY =
            "LocationScreenView.COMPONENT_IDENTIFIER_KEY";

    String RESULT_LOCATION_KEY =
            "LocationScreenView.RESULT_LOCATION_KEY";

    String RESULT_TYPE_KEY =
            "LocationScreenView.RESULT_TYPE_KEY";

    /**
     * The result types take the distinct values 300 to 303, apart from the request codes 101 to
     * 103 and the mode values 201 and 202, so no two kinds of constant share a number.
     */
    int RESULT_TYPE_NONE = 300;
    int RESULT_TYPE_NEW_LOCATION = 301;
    int RESULT_TYPE_OLD_LOCATION = 302;
    int RESULT_TYPE_GPS_LOCATION = 303;

    String RETURN_MODE_KEY = "AbstractLocationScreenActivity.RETURN_MODE_KEY";
    int SWITCH_LOCATION_MODE = 202;
    int RETURN_LOCATION_MODE = 201;

    /**
     * onRequestPermissionsResult and onActivityResult compare against these codes. 103 is the one
     * passed to startResolutionForResult for the location settings check.
     */
    int REQUEST_CODE_LOCATION_PERMISSION = 101;
    int REQUEST_CODE_LOCATION_SETTINGS = 102;
    int REQUEST_CODE_CHECK_LOCATION_SETTINGS = 103;

    /**
     * Closes the screen with no result location; the overload below also returns a LocationInfo.
     */
    void hideScreen(int resultCode, int resultType);

    void displaySavedLocations();

    void enableEditMode();

    void enableViewMode();

    void enableSearch();

    void disableSearch();

    void showNoInternetConnection();

    void showParsingError();

    void onSuggestionsRetrieved(List<SearchSuggestions> searchSuggestions,
                                SuggestionSelectedListener suggestionSelectedListener);

    void hideScreen(int resultCode, int resultType, LocationInfo resultLocationInfo);

    void lockToggleModeAbility();

    void unlockToggleModeAbility();

    void requestPermissions(int requestCode, String... permissions);

    void showLocationEducation(int requestCode, String... permissions);

    void startResolutionForResult(final Status status, int requestCode);
}
