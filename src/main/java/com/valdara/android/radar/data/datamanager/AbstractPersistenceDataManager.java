/*
 * Adds persistence to a polling data manager. Each setData result is also written through
 * PrefWeatherDataHelper, keyed by the runtime class's simple name. On construction, and when
 * polling starts, a stored entry with time left is loaded if no in-memory cache exists. setCache
 * rejects a new cache whose time left is not greater than the current one's.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.data.prefs.CachedData;
import com.valdara.android.radar.data.prefs.PrefWeatherDataHelper;
import com.valdara.android.radar.logging.LogUtils;

import javax.inject.Inject;

abstract class AbstractPersistenceDataManager<T> extends AbstractPollingDataManager<T> {

    @Inject
    PrefWeatherDataHelper prefWeatherDataHelper;

    private final int timeToLive;

    private final Class<T> classT;

    final protected String tag = getClass().getSimpleName();

    /**
     * super() runs onInjectComponents first, which must set prefWeatherDataHelper because
     * setPersistenceCacheIfPresent below reads it; classT and timeToLive are assigned before that
     * call because getPersistedCache uses both.
     */
    AbstractPersistenceDataManager(Class<T> classT, int timeToLive) {
        super();
        this.classT = classT;
        this.timeToLive = timeToLive;
        setPersistenceCacheIfPresent();
    }

    @Override
    protected void setData(T data) {
        super.setData(data);
        saveToPersistence(getCache());
    }

    @Override
    protected void setCache(CachedData<T> dataRef) {
        CachedData<T> oldData = getCache();

        // Example: an old cache with 300,000 ms left and a new one with 200,000 ms left keeps the
        // old one; null on either side passes through, so setCache(null) still clears.
        if (oldData != null && dataRef != null && oldData.getTimeLeftToLiveMillis() >=
                dataRef.getTimeLeftToLiveMillis()) {

            LogUtils.w(tag, "New cache data is later than older data");
        } else {
            super.setCache(dataRef);
        }
    }

    @Override
    public void startDataPolling() {
        setPersistenceCacheIfPresent();
        super.startDataPolling();
    }

    private void setPersistenceCacheIfPresent() {
        if (getCache() == null) {
            CachedData<T> prefData = getPersistedCache();

            if (prefData != null && prefData.getTimeLeftToLiveMillis() > 0) {
                setCache(prefData);
            }
        }
    }


    private void saveToPersistence(CachedData<T> data) {
        prefWeatherDataHelper.setData(tag, data);
    }

    private CachedData<T> getPersistedCache() {
        return prefWeatherDataHelper.getData(tag, classT, getDataTimeToLiveMillis());
    }

    @Override
    long getDataTimeToLiveMillis() {
        return timeToLive;
    }
}
