/*
 * Drives the push alerts screen. onStart renders the favorite and GPS push notification infos,
 * then subscribes to the notification editor, the APP location data holder and the event bus;
 * onStop removes every one of these subscriptions. When the user turns on a GPS alert that has no
 * location yet, a chain runs: permission check or request, then a location settings check, then an
 * optional resolution dialog, and finally a switch to the current GPS location with isGpsPending
 * set. The location listeners clear that flag on the next location, or report the first failure to
 * the view. Edits go through the notification editor and mark the profile dirty, and onDestroy
 * asks the sync service to sync if needed.
 */
package com.valdara.android.radar.ui.pushalerts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.twc.radar.R;
import com.valdara.android.radar.app.DisableFollowMeEvent;
import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationFeature;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.LocationUtils;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.app.pushnotification.SavedPushNotificationEditor;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;
import com.valdara.android.radar.ups.UpsSyncState;
import com.valdara.android.radar.ups.UpsSyncUpService;
import com.valdara.android.radar.utils.GpsUtils;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pushalerts activity presenter
 */
public class PushAlertsPresenter extends BaseActivityPresenter<PushAlertsView, PushAlertsInjector>
    implements ActivityPresenter<PushAlertsView, PushAlertsInjector> {

  /**
   * Set through injector.inject(this) in onInjectComponents; onStart, onStop and most methods
   * below dereference both fields without a null check.
   */
  @Inject
  LocationFeatureProvider locationFeatureProvider;
  @Inject
  PushNotificationManager pushNotificationManager;

  /**
   * True from setupGpsLocation until the next non-null location or the next failure callback.
   * Failures that arrive while it is false are ignored, so only a GPS switch started on this
   * screen can produce an error message.
   */
  private boolean isGpsPending = false;

  /**
   * Any non-null location clears the pending flag, so a later failure stays silent. A null
   * location leaves the flag as it is.
   */
  private final DataHolder.DataListener<LocationInfo> locationListener = new DataHolder.DefaultDataListener<LocationInfo>() {
    @Override
    public void onDataChanged(DataHolder<LocationInfo> holder, @Nullable LocationInfo data) {
      LogUtils.d(tag, "locationListener :: onDataChanged :: holder = " + holder + ", data = " + data);
      if (data != null) {
        isGpsPending = false;
      }
    }
  };

  private final CurrentLocationDataHolder.LocationLoadingFailedListener locationFailedListener = (holder, error) -> {
    LogUtils.d(tag, "locationFailedListener :: locationLoadingFailed :: holder = " + holder + ", error = " + error);
    // Drops failures from location loads that setupGpsLocation did not start, which includes loads
    // made while this screen is showing.
    if (!isGpsPending) {
      return;
    }
    // Execution errors and GPS timeouts share one message. Unknown codes show nothing but still
    // fall through to clearing the flag below.
    switch (error) {
      case CurrentLocationDataHolder.ERROR_TYPE_EXECUTION_ERROR:
      case CurrentLocationDataHolder.ERROR_GPS_TIMEOUT: {
        getView().displayErrorMessage(getContext().getString(R.string.error_location_update));
        break;
      }

      case CurrentLocationDataHolder.ERROR_LOADING_DETAILS: {
        getView().displayErrorMessage(getContext().getString(R.string.error_location_details_update));
        break;
      }

      case CurrentLocationDataHolder.ERROR_TYPE_NO_CONNECTION: {
        getView().displayErrorMessage(getContext().getString(R.string.network_connection_error));
        break;
      }

      default: {
        // Other error codes are ignored.
      }
    }
    // Cleared after every code that gets past the guard, so one GPS request yields at most one
    // error message.
    isGpsPending = false;
  };

  /**
   * A call back for when the user is queried for the location settings.
   */
  private final ResultCallback<LocationSettingsResult> resultCallback = locationSettingsResult -> {
    LogUtils.d(tag, "onResult :: locationSettingsResult = " + locationSettingsResult);
    final Status status = locationSettingsResult.getStatus();

    // RESOLUTION_REQUIRED asks the view to show the settings dialog, and its outcome returns
    // through onActivityResult with REQUEST_CODE_CHECK_LOCATION_SETTINGS. Every other status code,
    // success or not, goes straight to setupGpsLocation.
    switch (status.getStatusCode()) {
      case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
        LogUtils.i(tag, "Location settings are not satisfied. Show the user a dialog to "
            + "upgrade location settings ");
        getView().startResolutionForResult(status, PushAlertsView.REQUEST_CODE_CHECK_LOCATION_SETTINGS);
        break;
      }

      default: {
        setupGpsLocation();
      }
    }
  };

  private final SavedPushNotificationEditor.PushNotificationInfosChangeListener pushNotificationInfosChangeListener;
  private final Runnable updatePushNotificationsStateRunnable;
  /**
   * Bound to the Looper of the thread that constructs the presenter; editor change callbacks are
   * re-posted through it before they touch the view.
   */
  private final Handler uiThreadHandler = new Handler();

  PushAlertsPresenter() {
    // The runnable is kept in one field so that onStop can remove this exact instance. The
    // listener only posts it, so each editor change queues a separate re-render on the handler's
    // thread instead of running on the editor's calling thread.
    updatePushNotificationsStateRunnable = this::updatePushNotificationsState;
    pushNotificationInfosChangeListener = () -> uiThreadHandler.post(updatePushNotificationsStateRunnable);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Renders the current state before the listener is registered, so the screen is filled even if
    // no change ever arrives.
    updatePushNotificationsState();
    pushNotificationManager.getPushNotificationEditor().
        addPushNotificationInfosChangeListener(pushNotificationInfosChangeListener);
    // onStop looks this feature up again, so removal relies on getLocationFeature returning the
    // same data holder for APP both times.
    final LocationFeature locationFeature =
        locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP);
    locationFeature.getDataHolder().addLocationLoadingFailedListener(locationFailedListener);
    locationFeature.getDataHolder().addDataListener(locationListener);
    // DisableFollowMeEvent is subscribed as sticky, so an event posted earlier is delivered during
    // this call and hides the GPS settings right away.
    getEventBus().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    pushNotificationManager.getPushNotificationEditor().
        removePushNotificationInfosChangeListener(pushNotificationInfosChangeListener);
    final LocationFeature locationFeature =
        locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP);
    locationFeature.getDataHolder().removeLocationLoadingFailedListener(locationFailedListener);
    locationFeature.getDataHolder().removeDataListener(locationListener);
    // Removes an update the listener may already have queued, so no view update runs after stop.
    uiThreadHandler.removeCallbacks(updatePushNotificationsStateRunnable);
    getEventBus().unregister(this);
  }

  @Override
  public void onDestroy() {
    // Asks UpsSyncUpService to sync if needed, passing this presenter's tag and context, before
    // the base class tears down.
    UpsSyncUpService.requestSyncIfNeeded(tag, getContext(), false, false);
    super.onDestroy();
  }

  @Override
  protected void onInjectComponents(PushAlertsInjector injector) {
    injector.inject(this);
  }

  /**
   * Handles requested permissions result.
   * In the case permissions are granted, status for gps location used can be updated.
   * Otherwise permissions request should be continued.
   *
   * @param requestCode  the code of request
   * @param permissions  the names of permissions
   * @param grantResults the results of permissions granting
   */
  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    LogUtils.d(tag, "onRequestPermissionsResult :: requestCode = " + requestCode
        + ", permissions = " + Arrays.toString(permissions) + ", grantResults = "
        + Arrays.toString(grantResults));

    // Only the first result is checked; the view requests fine and coarse location together, with
    // fine listed first. An empty grantResults array, as on an interrupted request, counts as
    // denial.
    if (requestCode == PushAlertsView.REQUEST_CODE_LOCATION_PERMISSION) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        enableGpsLocation();
      } else {
        LogUtils.e(tag, "Permission ACCESS_FINE_LOCATION denied");
        // getContext must be an Activity here, or the cast throws. A denial that still allows a
        // rationale shows the education screen with the same request code and permissions.
        // Otherwise, for example after "don't ask again" or with an empty permissions array, only
        // a log line is written.
        if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(),
            permissions[0])) {
          getView().showLocationEducation(PushAlertsView.REQUEST_CODE_LOCATION_PERMISSION,
              Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
          LogUtils.e(tag, "Permission ACCESS_FINE_LOCATION denied, never show again.");
        }
      }
    }
  }

  /**
   * Handles the result of call activity for result.
   * If the resultCode is equal to Activity.RESULT_OK then the action will be performed.
   *
   * @param requestCode the request code of activity, which is started for result
   * @param resultCode  the result code of performed action
   * @param data        the data of performed action
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    LogUtils.d(tag, "onActivityResult :: requestCode = " + requestCode + ", resultCode = " + resultCode +
        ", data = " + data);
    // Only RESULT_OK from the settings dialog continues to setupGpsLocation; a cancel ends the
    // chain here and leaves isGpsPending unset.
    if (requestCode == PushAlertsView.REQUEST_CODE_CHECK_LOCATION_SETTINGS) {
      LogUtils.d(tag, "onActivityResult :: Location mode state");
      if (resultCode == Activity.RESULT_OK) {
        setupGpsLocation();
      }
    }
  }

  /**
   * Updates favorite location push notification info
   *
   * @param pushNotificationInfo the specified push notification info
   */
  void updateFavoriteLocationPushNotificationInfo(PushNotificationInfo pushNotificationInfo) {
    LogUtils.d(tag, "updateFavoriteLocationPushNotificationInfo :: pushNotificationInfo = " + pushNotificationInfo);
    pushNotificationManager.getPushNotificationEditor().updatePushNotificationInfo(pushNotificationInfo);
    // Every favorite edit marks the profile dirty, with no location step, unlike the GPS variant
    // below.
    UpsSyncState.profileDirty();
  }

  /**
   * Updates GPS location push notification info
   *
   * @param pushNotificationInfo the specified push notification info
   */
  void updateGPSLocationPushNotificationInfo(PushNotificationInfo pushNotificationInfo) {
    LogUtils.d(tag, "updateGPSLocationPushNotificationInfo :: pushNotificationInfo = " + pushNotificationInfo);
    pushNotificationManager.getPushNotificationEditor().updatePushNotificationInfo(pushNotificationInfo);
    // The editor is updated first in every case. Example: enabled=true, one type on, location null
    // leads to onSpecifyGPSLocation and the profile is not marked dirty by this call;
    // enabled=false, or a location already present, leads to profileDirty.
    if (pushNotificationInfo.isEnabled() && pushNotificationInfo.isAtLeastOneNotificationTypeEnabled() &&
        pushNotificationInfo.getLocationInfo() == null) {
      onSpecifyGPSLocation();
    } else {
      UpsSyncState.profileDirty();
    }
  }

  /**
   * Switches the app location to the current GPS location
   */
  private void setupGpsLocation() {
    LogUtils.d(tag, "setupGpsLocation");
    // Set before the switch is requested, so the listeners can tie the next location or failure to
    // this request.
    isGpsPending = true;
    locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP).getLocationInfoSwitcher().setCurrentGpsLocationInfo(true);
  }

  /**
   * Starts enable location gps procedure
   */
  private void enableGpsLocation() {
    LogUtils.d(tag, "enableGpsLocation");
    // The outcome arrives later in resultCallback, which either shows a resolution dialog or calls
    // setupGpsLocation.
    LocationUtils.checkLocationSettings(getContext(), resultCallback);
  }

  /**
   * Updates current Push Notifications state
   */
  private void updatePushNotificationsState() {
    LogUtils.d(tag, "updatePushNotificationsState");
    // getPushNotifications(false) feeds the favorite list and getPushNotifications(true) the GPS
    // row.
    getView().showFavoriteLocations(pushNotificationManager.getPushNotifications(false));
    List<PushNotificationInfo> pushNotificationInfoList = pushNotificationManager.getPushNotifications(true);
    LogUtils.d(tag, "updatePushNotificationsState :: gpsPushNotificationInfo = " + pushNotificationInfoList);
    // Only the first GPS info is shown. An empty list makes no GPS call on the view, so the row
    // keeps whatever it showed before.
    if (!pushNotificationInfoList.isEmpty()) {
      getView().showGPSLocation(pushNotificationInfoList.get(0));
    }
  }

  /**
   * Specifies GPS location when there is no current location already. We need to make sure we have permission for using
   * Location - if not, we need to request the location permissions
   */
  private void onSpecifyGPSLocation() {
    LogUtils.d(tag, "onSpecifyGPSLocation");
    // With permission already granted, the flow skips straight to the settings check. Otherwise
    // the answer returns through onRequestPermissionsResult with REQUEST_CODE_LOCATION_PERMISSION.
    if (GpsUtils.isGpsPermissionGranted(getContext())) {
      enableGpsLocation();
    } else {
      getView()
          .requestPermissions(PushAlertsView.REQUEST_CODE_LOCATION_PERMISSION,
              Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
  }

  /**
   * Handles disable follow me event and hides GPS location settings
   *
   * @param event the disable follow me event
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onDisableFollowMeEvent(DisableFollowMeEvent event) {
    LogUtils.d(tag, "onDisableFollowMeEvent :: event = " + event);
    // ThreadMode.MAIN delivers this on the main thread whatever thread posted the event; sticky
    // delivery repeats it on each onStart registration until the event is removed from the bus.
    getView().hideGPSLocationSettings();
  }
}
