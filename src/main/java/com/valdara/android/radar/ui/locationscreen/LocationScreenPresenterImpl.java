/*
 * Presenter for the location screen. Choosing a saved or suggested location closes the screen with
 * an old or new result type, depending on whether it equals the feature's current location.
 * Choosing GPS runs a chain: permission check, a permission request through the view,
 * checkLocationSettings, then resultCallback, which either closes with the GPS location or starts
 * a settings resolution whose answer comes back through onActivityResult. Between onStart and
 * onStop, a saved-locations data listener recomputes the display mode. locationInfoSwitcher is
 * only available after onInjectComponents.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.LocationInfoSwitcher;
import com.valdara.android.radar.app.location.LocationUtils;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.utils.GpsUtils;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.Subscribe;

public class LocationScreenPresenterImpl extends AbstractLocationScreenPresenter {

    @Inject
    @Named(LocationScreenComponents.LOCATION_COMPONENT_IDENTIFIER)
    String componentIdentifier;

    @Inject
    LocationFeatureProvider locationFeatureProvider;

    private LocationInfoSwitcher locationInfoSwitcher;

    @Inject
    DataHolder<SavedLocationsData> savedLocationsDataHolder;

    /**
     * Reacts both on registration, when it gets the current data, and on later changes. Null data
     * is skipped, so the display mode is computed only from real saved data.
     */
    private final DataHolder.DataListener<SavedLocationsData> savedLocationsDataListener = new DataHolder.DefaultDataListener<SavedLocationsData>() {
        @Override
        public void onRegistered(DataHolder<SavedLocationsData> holder, @Nullable SavedLocationsData data) {
            if (data != null) {
                initDisplayMode();
            }
        }

        @Override
        public void onDataChanged(DataHolder<SavedLocationsData> holder, @Nullable SavedLocationsData data) {
            if (data != null) {
                initDisplayMode();
            }
        }
    };

    /**
     * Receives the outcome of checkLocationSettings. RESOLUTION_REQUIRED makes the view start the
     * system resolution with REQUEST_CODE_CHECK_LOCATION_SETTINGS, and its answer arrives in
     * onActivityResult. Every other status code goes straight to setupGpsLocationAndClose.
     */
    private final ResultCallback<LocationSettingsResult> resultCallback = (LocationSettingsResult locationSettingsResult) -> {
        LogUtils.d(tag, "onResult :: locationSettingsResult = " + locationSettingsResult);
        final Status status = locationSettingsResult.getStatus();
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            LogUtils.i(tag, "Location settings are not satisfied. Show the user a dialog to" +
                    "upgrade location settings ");
            getView().startResolutionForResult(status, LocationScreenView.REQUEST_CODE_CHECK_LOCATION_SETTINGS);
        } else {
            setupGpsLocationAndClose();
        }
    };

    /**
     * Package-private; the fields stay unset until the component's inject runs through
     * onInjectComponents.
     */
    LocationScreenPresenterImpl() {
    }

    @Override
    protected LocationInfoSwitcher getLocationInfoSwitcher() {
        return locationInfoSwitcher;
    }

    @Override
    protected void onInjectComponents(LocationScreenComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
        // This line must follow inject, because locationFeatureProvider and componentIdentifier
        // are set only by it; until then getLocationInfoSwitcher returns null.
        locationInfoSwitcher = locationFeatureProvider.getLocationFeature(componentIdentifier).getLocationInfoSwitcher();
    }

    @Override
    protected void onSavedLocationSelected(LocationInfo locationInfo) {
        // Example: a location equal to the one in the feature's data holder closes with
        // RESULT_TYPE_OLD_LOCATION (302), and any other location closes with
        // RESULT_TYPE_NEW_LOCATION (301). Null closes with result code 0 and RESULT_TYPE_NONE. In
        // every case super runs afterwards.
        if (locationInfo != null) {
            setupCurrentLocationAndClose(locationInfo,
                    isCurrentlySelectedLocation(locationInfo) ? LocationScreenView.RESULT_TYPE_OLD_LOCATION
                            : LocationScreenView.RESULT_TYPE_NEW_LOCATION);
        } else {
            getView().hideScreen(0, LocationScreenView.RESULT_TYPE_NONE);
        }
        super.onSavedLocationSelected(locationInfo);
    }

    @Override
    protected void onSuggestedLocationSelected(LocationInfo locationInfo) {
        // Unlike a saved selection, a null suggestion leaves the screen open; only super is
        // called.
        if (locationInfo != null) {
            setupCurrentLocationAndClose(locationInfo,
                    isCurrentlySelectedLocation(locationInfo) ? LocationScreenView.RESULT_TYPE_OLD_LOCATION
                            : LocationScreenView.RESULT_TYPE_NEW_LOCATION);
        }
        super.onSuggestedLocationSelected(locationInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the holder calls back only while the presenter is
        // started.
        savedLocationsDataHolder.addDataListener(savedLocationsDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        savedLocationsDataHolder.removeDataListener(savedLocationsDataListener);
    }

    @Override
    public void onQueryTextChange(String newText) {
        // TextUtils.isEmpty is true for both null and an empty string, so only non-empty text
        // turns the view to search and locks the mode toggle. Every query, empty or not, still
        // reaches super.
        if (!TextUtils.isEmpty(newText)) {
            getView().lockToggleModeAbility();
            getView().enableSearch();
        }
        super.onQueryTextChange(newText);
    }

    @Override
    public void onCancelSearchButtonClick() {
        // Undoes onQueryTextChange: search is turned off, the display mode is recomputed from the
        // saved data, and the toggle is unlocked last.
        super.onCancelSearchButtonClick();
        getView().disableSearch();
        initDisplayMode();
        getView().unlockToggleModeAbility();
    }

    @Override
    public void onCloseClicked() {
        // A close during a search only cancels the search, so a second close is needed to leave
        // the screen.
        if (isSearchInProgress()) {
            onCancelSearchButtonClick();
        } else {
            super.onCloseClicked();
        }
    }

    /**
     * Event bus callback for choosing GPS. If permission is already granted, it goes straight to
     * the settings check; otherwise it asks the view for both fine and coarse location.
     */
    @Subscribe
    public void onGpsLocationSelected(OnGpsLocationSelectedEvent event) {
        if (GpsUtils.isGpsPermissionGranted(getContext())) {
            enableGpsLocation();
        } else {
            getView().requestPermissions(LocationScreenView.REQUEST_CODE_LOCATION_PERMISSION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == LocationScreenView.REQUEST_CODE_LOCATION_PERMISSION) {
            // Only the first grant result is checked. An empty array, as when a request is
            // interrupted, counts as a denial. getContext must be an Activity for the rationale
            // check, or the cast fails. When a rationale is due, the education dialog lets the
            // user request again; otherwise the denial is only logged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableGpsLocation();
            } else {
                LogUtils.e(tag, "Permission ACCESS_FINE_LOCATION denied");
                if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), permissions[0])) {
                    getView().showLocationEducation(LocationScreenView.REQUEST_CODE_LOCATION_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    LogUtils.e(tag, "Permission ACCESS_FINE_LOCATION denied, never show again.");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. Any result besides RESULT_OK, such as a cancelled
        // resolution, leaves the screen open.
        if (requestCode == LocationScreenView.REQUEST_CODE_CHECK_LOCATION_SETTINGS) {
            LogUtils.d(tag, "onActivityResult :: Location mode state");
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    setupGpsLocationAndClose();
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void enableGpsLocation() {
        // Asynchronous; the outcome arrives later in resultCallback.
        LocationUtils.checkLocationSettings(getContext(), resultCallback);
    }

    private boolean isCurrentlySelectedLocation(LocationInfo locationInfo) {
        // Reads the current data for this screen's componentIdentifier. When none is set, no
        // location counts as the current one, so every selection is reported as new.
        LocationInfo currentlySelectedLocation = locationFeatureProvider.getLocationFeature(componentIdentifier)
                .getDataHolder().getData();
        return currentlySelectedLocation != null && currentlySelectedLocation.equals(locationInfo);
    }
}
