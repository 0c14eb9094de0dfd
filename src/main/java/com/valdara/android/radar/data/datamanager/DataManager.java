package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.data.LoadableDataHolder;

/**
 * Data manager, which allows to add and remove listeners, which are being notified when new data is
 * available.
 * <p/>
 */
interface DataManager<T> extends LoadableDataHolder<T> {

  /**
   * Adds new data updater, which will be notified when new data is available.
   *
   * @param listener
   *     new listener
   */
  void addDataUpdater(DataUpdater<T> listener);

  /**
   * Removes existent data updater.
   *
   * @param listener
   *     existent listener
   */
  void removeDataUpdater(DataUpdater<T> listener);
}
