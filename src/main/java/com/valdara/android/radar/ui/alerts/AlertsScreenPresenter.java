/*
 * Drives the alerts screen. While it is started, it listens to the app-wide location data holder,
 * shows the current location's name on the view, and asks the G8 alerts data manager to update for
 * that location. setupLocation lets a push notification choose the location: for the two
 * notification modes it looks up the nearest push location for the given code and makes it the
 * app's current location. onStart must run before onStop, because onStop uses the holder fetched
 * in onStart.
 */
package com.valdara.android.radar.ui.alerts;

import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;

import javax.inject.Inject;

public class AlertsScreenPresenter
    extends BaseActivityPresenter<AlertsScreenView, AlertsComponentInjector>
    implements ActivityPresenter<AlertsScreenView, AlertsComponentInjector> {

  @Inject
  AppDataManagerProvider appDataManagerProvider;
  @Inject
  LocationFeatureProvider locationFeatureProvider;
  @Inject
  PushNotificationManager pushNotificationManager;

  /**
   * Set in onStart and reused in onStop so the same listener is removed from the same holder.
   */
  private CurrentLocationDataHolder locationDataHolder;
  /**
   * Last location shown; while it is null, no alerts update is requested.
   */
  private LocationInfo alertLocation;

  private void showLocationInfo(final LocationInfo locationInfo) {
    this.alertLocation = locationInfo;
    // A null location and a location without a display name both clear the shown name by passing
    // null.
    if (locationInfo != null && locationInfo.getDisplayName() != null) {
      getView().showLocationName(locationInfo.getDisplayName());
    } else {
      getView().showLocationName(null);
    }
  }

  private void loadG8AlertsForLocation() {
      if (alertLocation != null) {
          appDataManagerProvider.getG8AlertsDataManager().updateLocationInfo(alertLocation);
      }
  }

  private final DataHolder.DataListener<LocationInfo> currentLocationInfoDataListener
      = new DataHolder.DefaultDataListener<LocationInfo>() {
    @Override
    public void onRegistered(final DataHolder<LocationInfo> holder, final LocationInfo locationInfo) {
      // On registration, the delivered value is used only when the holder's loading state is not
      // 1; otherwise nothing is shown until onDataChanged delivers a value.
      if (locationDataHolder.getLoadingState() != 1) {
        showLocationInfo(locationInfo);
        loadG8AlertsForLocation();
      }
    }

    @Override
    public void onDataChanged(final DataHolder<LocationInfo> holder,
        final LocationInfo locationInfo) {
      // Every change updates the name and requests alerts, with no loading-state check.
      showLocationInfo(locationInfo);
      loadG8AlertsForLocation();
    }
  };

  @Override
  public void onStart() {
    super.onStart();
    locationDataHolder = locationFeatureProvider
        .getLocationFeature(LocationComponentIdentifiers.APP).getDataHolder();
    locationDataHolder.addDataListener(currentLocationInfoDataListener);
  }

  @Override
  public void onStop() {
    super.onStop();
    locationDataHolder.removeDataListener(currentLocationInfoDataListener);
  }

  @Override
  protected void onInjectComponents(final AlertsComponentInjector componentListener) {
    componentListener.inject(this);
  }

  public void setupLocation(final AlertsScreenView.AlertsMode alertsMode, final String locationCode) {
    setLocationFromPushNotificationList(alertsMode, locationCode);
  }

  private void setLocationFromPushNotificationList(
      final AlertsScreenView.AlertsMode alertsMode, final String locationCode) {
    // Only SEVERE_NOTIFICATION or GLOBAL8_NOTIFICATION with a non-null code go on; for example,
    // TURBO, or any mode with a null code, just logs a warning and keeps the current location.
    if (locationCode == null || (!(alertsMode == AlertsScreenView.AlertsMode.SEVERE_NOTIFICATION ||
        alertsMode == AlertsScreenView.AlertsMode.GLOBAL8_NOTIFICATION))) {
      LogUtils.w(tag, "not valid key or mode to parse alert location");
      return;
    }
    final LocationInfo alertLocation = pushNotificationManager.getNearestPushLocation(locationCode);
    // If no push location matches the code, the app's current location is left unchanged.
    if(alertLocation != null) {
      locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP).getLocationInfoSwitcher().setCurrentLocationInfo(alertLocation);
    }
  }
}
