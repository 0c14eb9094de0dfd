package com.valdara.android.radar.ui.pushalerts;

import com.google.android.gms.common.api.Status;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.ui.PresentedView;

import java.util.List;

/**
 * Push alerts screen view
 */
public interface PushAlertsView extends PresentedView {
  /**
   * Call back code for requested location permissions.
   */
  int REQUEST_CODE_LOCATION_PERMISSION = 101;

  /**
   * Call back code for checking the location settings.
   */
  int REQUEST_CODE_CHECK_LOCATION_SETTINGS = 102;

  /**
   * Shows favorite locations on Push alerts screen
   *
   * @param pushNotificationInfoList a list of push notification info
   */
  void showFavoriteLocations(List<PushNotificationInfo> pushNotificationInfoList);

  /**
   * Shows gps push notification info on Push alerts screen
   *
   * @param pushNotificationInfo a gps push notification info
   */
  void showGPSLocation(PushNotificationInfo pushNotificationInfo);

  /**
   * Request permissions with specified request code.
   *
   * @param requestCode the request code
   * @param permissions the permissions serie
   */
  void requestPermissions(int requestCode, String... permissions);

  /**
   * Starts resolution for specified status with result request code
   *
   * @param status      the status to resolve it
   * @param requestCode the request code to get the result
   */
  void startResolutionForResult(Status status, int requestCode);

  /**
   * Displays GPS location setting
   */
  void showGPSLocationSettings();

  /**
   * Hides GPS location setting
   */
  void hideGPSLocationSettings();

  /**
   * Displays Location education screen depending on request code and permissions
   *
   * @param requestCode the request code
   * @param permissions perminssions to be granted
   */
  void showLocationEducation(int requestCode, String... permissions);

  /**
   * Displays error message.
   *
   * @param message the error message text
   */
  void displayErrorMessage(String message);
}
