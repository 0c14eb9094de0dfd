package com.valdara.android.radar.data.datamanager;

/**
 * Abstraction for {@link DataManager}'s which refresh data periodically
 *
 */
interface PollingDataManager<T> extends DataManager<T> {

    /**
     * Start to poll and receive data periodically
     */
    void startDataPolling();

    /**
     * Stop periodic data polling
     */
    void stopDataPolling();
}
