/*
 * Runs the onboarding flow. Screens post ShowNextOnboardingScreenEvent or FinishOnboardingEvent on
 * the event bus. Each handler stores the event in eventUnderProcessing and lets the initiating
 * screen write its choice into the shared OnboardingPrefs. When GPS is wanted, control passes
 * through a permission request, then a location settings check, then onGPSLocationPermissionsSet,
 * which reads the stored event to decide whether to advance or finish. Finishing applies the GPS,
 * alert and map style choices and clears the first-launch flag. A manual location search covers
 * the cases where GPS is off or denied.
 */
package com.valdara.android.radar.ui.onboarding;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.valdara.android.radar.app.AppTheme;
import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.LocationUtils;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.AppThemeSettings;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;
import com.valdara.android.radar.ui.locationscreen.LocationScreenView;
import com.valdara.android.radar.ui.map.MapStyleUtils;
import com.valdara.android.radar.ups.UpsSyncState;
import com.valdara.android.radar.utils.GpsUtils;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class OnboardingPresenter extends BaseActivityPresenter<OnboardingView, OnboardingComponentsInjector>
        implements ActivityPresenter<OnboardingView, OnboardingComponentsInjector> {

    @Inject
    LocationFeatureProvider locationFeatureProvider;
    @Inject
    PushNotificationManager pushNotificationManager;
    @Inject
    AppSettingsHolder appSettingsHolder;

    /**
     * Carries the current event across the asynchronous permission and settings steps. It is set
     * to null once handled, so later callbacks that find null do nothing. showNextScreen and
     * finishOnboarding read it without a null check.
     */
    private BaseOnboardingEvent eventUnderProcessing;

    /**
     * Handles the location settings check started in enableGpsLocation. RESOLUTION_REQUIRED opens
     * the system dialog, whose answer comes back through onActivityResult with
     * REQUEST_CODE_CHECK_LOCATION_SETTINGS. Every other status code is treated as settings being
     * acceptable.
     */
    private final ResultCallback<LocationSettingsResult> resultCallback = locationSettingsResult -> {
        LogUtils.d(tag, "onResult :: locationSettingsResult = " + locationSettingsResult);
        final Status status = locationSettingsResult.getStatus();
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            LogUtils.i(tag, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
            getView().startResolutionForResult(status, OnboardingView.REQUEST_CODE_CHECK_LOCATION_SETTINGS);
        } else {
            onGPSLocationPermissionsSet();
        }
    };

    /**
     * Finishes onboarding only when non-null location data arrives while the user has opted out of
     * GPS. With GPS on, completion happens in finishOnboarding or onGPSLocationPermissionsSet
     * instead, so updates received then are ignored here.
     */
    private final DataHolder.DataListener<LocationInfo> locationListener =
            new DataHolder.DefaultDataListener<LocationInfo>() {
                @Override
                public void onDataChanged(DataHolder<LocationInfo> holder, @Nullable LocationInfo data) {
                    LogUtils.d(tag, "locationListener :: onDataChanged :: holder = " + holder + ", data = " + data);
                    if (data != null && !onboardingPrefs.isUseGPSLocation()) {
                        onFirstLaunchCompleted();
                        getView().onOnboardingFinished();
                    }
                }
            };

    /**
     * State shared by every screen. Initiators write into it through setOnboardingPrefs,
     * onGPSPermissionsDenied turns both flags off, and it is saved and restored with the instance
     * state.
     */
    private final OnboardingPrefs onboardingPrefs = new OnboardingPrefs();

    @Override
    protected void onInjectComponents(OnboardingComponentsInjector componentInjector) {
        componentInjector.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores only when the activity is recreated. A fresh launch keeps the defaults: LIGHT
        // map, GPS on, alerts on.
        if (savedInstanceState != null) {
            onboardingPrefs.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            onboardingPrefs.saveState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The location listener and the event bus subscription are added here and removed in
        // onStop. Screen events and location updates are therefore handled only while the activity
        // is started.
        locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP)
                .getDataHolder().addDataListener(locationListener);

        getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP)
                .getDataHolder().removeDataListener(locationListener);

        getEventBus().unregister(this);
    }

    public void onboardingScreenShown(OnboardingScreens screen) {
        LogUtils.d(tag, "onboardingScreenShown :: screen = " + screen);
    }

    /**
     * The initiator writes its choice into onboardingPrefs before showNextScreen reads it, so this
     * order must be kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNextOnboardingScreen(ShowNextOnboardingScreenEvent event) {
        LogUtils.d(tag, "onShowNextOnboardingScreen :: event = " + event);
        eventUnderProcessing = event;
        eventUnderProcessing.getInitiator().setOnboardingPrefs(event, onboardingPrefs);
        showNextScreen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishOnboardingEvent(FinishOnboardingEvent event) {
        LogUtils.d(tag, "onFinishOnboardingEvent :: event = " + event);
        eventUnderProcessing = event;
        eventUnderProcessing.getInitiator().setOnboardingPrefs(event, onboardingPrefs);
        finishOnboarding();
    }

    /**
     * Only the location permission request code is handled. An empty grantResults, as when the
     * request is cancelled, takes the denied branch. On grant, the location settings check starts
     * and consents are updated synchronously.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        LogUtils.d(tag, "onRequestPermissionsResult");

        switch (requestCode) {

            case OnboardingView.REQUEST_CODE_LOCATION_PERMISSION: {

                // success
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    enableGpsLocation();
                    RadarApp.updateConsentsBlocking(null);

                    // fail
                } else {

                    LogUtils.e(tag, "Permission ACCESS_FINE_LOCATION denied");

                    // Casts getContext() to Activity, so this presenter must be bound to an
                    // Activity context. A true result means the user denied without choosing never
                    // to be asked again, so the education UI is shown; otherwise the denial is
                    // final.
                    boolean shouldShowRequestPermissionRationale =
                            ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION);

                    if (shouldShowRequestPermissionRationale) {

                        getView().showLocationEducation(OnboardingView.REQUEST_CODE_LOCATION_PERMISSION,
                                                                         Manifest.permission.ACCESS_FINE_LOCATION,
                                                                         Manifest.permission.ACCESS_COARSE_LOCATION);

                    } else {

                        LogUtils.e(tag, "Permission ACCESS_FINE_LOCATION denied, never show again.");
                        onGPSPermissionsDenied();
                    }
                }
            }
        }
    }

    /**
     * Handles two requests: the settings dialog started by resultCallback, and the location
     * search. From the search, RESULT_TYPE_GPS_LOCATION re-enters the GPS permission flow,
     * RESULT_TYPE_NEW_LOCATION installs the chosen location as current, and any other type is
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(tag, "onActivityResult");

        if (requestCode == OnboardingView.REQUEST_CODE_CHECK_LOCATION_SETTINGS) {

            LogUtils.d(tag, "onActivityResult :: Location mode state");
            if (resultCode == Activity.RESULT_OK) {
                onGPSLocationPermissionsSet();
            } else {
                onGPSPermissionsDenied();
            }

        } else if (requestCode == OnboardingView.REQUEST_CODE_SEARCH_LOCATION) {

            // Location Search has been used
            if (resultCode == Activity.RESULT_OK && data != null) {

                // The extra keys are literal strings and must match exactly what the location
                // screen puts into its result Intent.
                int resultType = data.getIntExtra("LocationScreenView.RESULT_TYPE_KEY", LocationScreenView.RESULT_TYPE_NONE);
                switch (resultType) {
                    case LocationScreenView.RESULT_TYPE_GPS_LOCATION:
                        onSpecifyGPSLocation();
                        break;
                    case LocationScreenView.RESULT_TYPE_NEW_LOCATION:
                        Parcelable parcelable = data.getParcelableExtra("LocationScreenView.RESULT_LOCATION_KEY");
                        LocationInfo info = Parcels.unwrap(parcelable);
                        locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP)
                                .getLocationInfoSwitcher().setCurrentLocationInfo(info);
                        break;

                }
            }
        }
    }

    /**
     * The LOCATION screen with GPS chosen, or the ALERTS screen with alerts chosen, first goes
     * through the GPS permission flow. The advance then happens later in
     * onGPSLocationPermissionsSet, and the event stays stored until then. For example, ALERTS with
     * sendAlerts false advances at once and clears the event.
     */
    private void showNextScreen()
    {
        LogUtils.d(tag, "showNextScreen :: eventUnderProcessing = " + eventUnderProcessing);

        OnboardingScreens initiator = eventUnderProcessing.getInitiator();

        if (OnboardingScreens.LOCATION == initiator) {

            if (onboardingPrefs.isUseGPSLocation()) {
                onSpecifyGPSLocation();
                return;
            }

        } else if (OnboardingScreens.ALERTS == initiator) {

            if (onboardingPrefs.isSendAlerts()) {
                onSpecifyGPSLocation();
                return;
            }
        }

        getView().onShowNextScreen();

        eventUnderProcessing = null; // clean event
    }

    /**
     * The initiator counts as the last screen when its ordinal equals values().length - 1; with
     * three screens, ordinal 2 is last. On the last screen, GPS on completes at once without
     * re-checking permission, and GPS off opens the location search. Earlier screens open the
     * search only when both GPS and alerts are off; otherwise they enter the GPS flow.
     */
    private void finishOnboarding() {
        LogUtils.d(tag, "finishOnboarding");

        // Check if initiator is last screen
        OnboardingScreens initiator = eventUnderProcessing.getInitiator();
        if (initiator.ordinal() == OnboardingScreens.values().length - 1) {
            // Initiator is last screen
            if(onboardingPrefs.isUseGPSLocation()) {
                onFirstLaunchCompleted();
                getView().onOnboardingFinished();
            } else {
                // User disable GPS permission
                getView().requestLocationSearch();
            }


        } else {

            if (!onboardingPrefs.isUseGPSLocation() && !onboardingPrefs.isSendAlerts()) {
                getView().requestLocationSearch();
            } else {
                onSpecifyGPSLocation();
            }

        }
    }

    /**
     * An already granted permission goes straight to the settings check. Otherwise the permission
     * request is answered in onRequestPermissionsResult.
     */
    private void onSpecifyGPSLocation() {
        if (GpsUtils.isGpsPermissionGranted(getContext())) {
            enableGpsLocation();
        } else {
            getView().requestPermissions(OnboardingView.REQUEST_CODE_LOCATION_PERMISSION,
                                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                                        Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * The outcome arrives asynchronously in resultCallback.
     */
    private void enableGpsLocation()
    {
        LocationUtils.checkLocationSettings(getContext(), resultCallback);
    }

    /**
     * For a finish event with GPS off, as when only alerts were chosen, onboarding still needs a
     * manual location, so the search opens. Otherwise it completes. A next-screen event advances.
     * A null event does nothing beyond being cleared again.
     */
    private void onGPSLocationPermissionsSet() {
        LogUtils.d(tag, "onGPSLocationPermissionsSet :: eventUnderProcessing = " + eventUnderProcessing);

        if (eventUnderProcessing instanceof FinishOnboardingEvent) {
            if (!onboardingPrefs.isUseGPSLocation()) {
                getView().requestLocationSearch();
            } else {
                onFirstLaunchCompleted();
                getView().onOnboardingFinished();
            }

        } else if (eventUnderProcessing instanceof ShowNextOnboardingScreenEvent) {
            getView().onShowNextScreen();
        }

        eventUnderProcessing = null; // clean event
    }

    /**
     * Only a finish event reacts: both alerts and GPS are turned off, so setupAlerts later
     * disables the alert types, and a manual location is requested. A next-screen event is just
     * cleared, so the view is not advanced.
     */
    private void onGPSPermissionsDenied()
    {
        LogUtils.d(tag, "onGPSPermissionsDenied :: eventUnderProcessing = " + eventUnderProcessing);

        if (eventUnderProcessing instanceof FinishOnboardingEvent) {
            onboardingPrefs.setSendAlerts(false);
            onboardingPrefs.setUseGPSLocation(false);
            getView().requestLocationSearch();
        }

        eventUnderProcessing = null; // clean event
    }

    /**
     * Uses the first entry of getPushNotifications(true), so that list must not be empty. The
     * three alert types are enabled only when both alerts and GPS are on; for example, sendAlerts
     * true with GPS off disables them. The edited info is written back, then the profile is
     * flagged dirty.
     */
    private void setupAlerts() {
        LogUtils.d(tag, "setupAlerts");

        PushNotificationInfo alertsInfo = pushNotificationManager.getPushNotifications(true).get(0);
        if (onboardingPrefs.isSendAlerts() && onboardingPrefs.isUseGPSLocation()) {
            alertsInfo.enableNotificationTypes(
                    PushNotificationInfo.NotificationType.SEVERE_WEATHER,
                    PushNotificationInfo.NotificationType.PRECIPITATION,
                    PushNotificationInfo.NotificationType.LIGHTNING);
        } else {
            alertsInfo.disableNotificationTypes(
                    PushNotificationInfo.NotificationType.SEVERE_WEATHER,
                    PushNotificationInfo.NotificationType.PRECIPITATION,
                    PushNotificationInfo.NotificationType.LIGHTNING);
        }

        pushNotificationManager.getPushNotificationEditor().updatePushNotificationInfo(alertsInfo);
        UpsSyncState.profileDirty();
    }

    /**
     * With GPS off, the current location, such as one picked in the search, is left untouched.
     */
    private void setupGpsLocation() {
        if (onboardingPrefs.isUseGPSLocation()) {
            locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP)
                    .getLocationInfoSwitcher().setCurrentGpsLocationInfo(true);
        }
    }

    /**
     * The first-launch flag is written only after the other settings have been applied.
     */
    private void onFirstLaunchCompleted() {
        setupGpsLocation();
        setupAlerts();
        applyMapStyle();

        // disable first launch after completing onboarding
        RadarPrefs.getInstance(getContext()).putBoolean(RadarPrefs.Keys.IS_FIRST_LAUNCH, false);
    }


    /**
     * The map style is stored as an ordinal with LIGHT as the default, so reordering the enum
     * changes what saved values mean. An out-of-range stored value throws on the array index.
     */
    private MapStyleUtils.MapStyle getCurrentMapStyle() {
        final int mapStyleN = RadarPrefs.getInstance(getContext()).getInt(
                RadarPrefs.Keys.MAP_STYLE,
                MapStyleUtils.MapStyle.LIGHT.ordinal());

        return MapStyleUtils.MapStyle.values()[mapStyleN];
    }

    /**
     * Returns early when the chosen style is already stored. Otherwise it stores the new ordinal
     * and sets the theme: a LIGHT map sets LIGHT only if the theme differs, and any other style
     * always sets DARK. For example, choosing DARK while LIGHT is stored saves DARK's ordinal and
     * switches the theme to DARK.
     */
    private void applyMapStyle() {
        MapStyleUtils.MapStyle mapStyle = onboardingPrefs.getMapStyle();
        if (mapStyle == getCurrentMapStyle()) {
            LogUtils.d(tag, "applyMapStyle :: mapStyle = " + mapStyle + "; skipping, map style is already set");
            return;
        } else {
            LogUtils.d(tag, "applyMapStyle :: mapStyle = " + mapStyle);
        }

        RadarPrefs.getInstance(getContext()).putInt(RadarPrefs.Keys.MAP_STYLE, mapStyle.ordinal());

        // Change theme only for light style and saved dark theme
        // Change theme for all other cases
        final AppThemeSettings appThemeSettings = appSettingsHolder.getAppThemeSettings();

        if (MapStyleUtils.MapStyle.LIGHT == mapStyle) {
            if (AppTheme.LIGHT != appThemeSettings.getTheme()) {
                appThemeSettings.setTheme(AppTheme.LIGHT);
            }
        } else {
            appThemeSettings.setTheme(AppTheme.DARK);
        }
    }

}
