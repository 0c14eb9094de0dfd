package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.LocationInfo;

/**
 * This updater will be notified on data updates by a {@link DataManager}.
 * <p/>
 */
interface DataUpdater<T> {

  /**
   * Notifies this data updater that data was updated and provides a new data.
   *
   * @param data
   *     new data
   * @param dataLocation
   *     location for which the data was loaded
   */
  void update(T data, LocationInfo dataLocation);
}
