package com.valdara.android.radar.data.datamanager;

/**
 * Interface for refreshing data
 */

public interface RefreshableDataManager {
    /**
     * Allows to refresh the manager data
     */
    void refreshData();
}
