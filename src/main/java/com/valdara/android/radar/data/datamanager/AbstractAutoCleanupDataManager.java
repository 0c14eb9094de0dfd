/*
 * Keeps a data manager's cache only while someone is listening. When the last data listener is
 * removed, a delayed message on a main-looper Handler clears the cache, and adding a listener
 * before it fires cancels it. New listeners receive the cached value directly rather than through
 * getData, so registering does not start a load.
 */
package com.valdara.android.radar.data.datamanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.prefs.CachedData;

public abstract class AbstractAutoCleanupDataManager<T> extends AbstractDataManager<T> {

    /**
     * Message type for deleting cached data
     */
    private static final int MSG_DELETE_CACHE = 1;

    /**
     * Time in milliseconds for waiting before cached data cleanup
     */
    private static final int WAIT_CACHE_DELETE_TIME = 1000;

    /**
     * Cache's TTL which equals 15 min
     */
    private static final int CACHE_TIME_DEFAULT = 15 * 6 * 10000;

    /**
     * The {@link Handler} which handles cached data cleanup
     */
    private final Handler uiThreadHandler = new Handler(Looper.getMainLooper(),
            new DataRemoveHandlerCallback());

    @Override
    public void addDataListener(DataHolder.DataListener<T> listener) {
        super.addDataListener(listener);
        // discard pending cache cleanup
        uiThreadHandler.removeMessages(MSG_DELETE_CACHE);
    }

    @Override
    public void removeDataListener(DataHolder.DataListener<T> listener) {
        super.removeDataListener(listener);

        // Once the set is empty, the cache is cleared 1000 ms later unless a listener is added
        // first.
        if (getListenersList().isEmpty()) {
            uiThreadHandler.sendEmptyMessageDelayed(MSG_DELETE_CACHE, WAIT_CACHE_DELETE_TIME);
        }
    }

    @Override
    protected void notifyListenerDataRegistration(DataHolder.DataListener<T> listener) {
        // Reads the cache as it is, even when expired, and never calls getData, so no update
        // starts here; with no cache the listener gets null.
        CachedData<T> cache = getCache();
        listener.onRegistered(this, (cache != null) ? cache.getData() : null);
    }

    @Override
    long getDataTimeToLiveMillis() {
        return CACHE_TIME_DEFAULT;
    }

    private class DataRemoveHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            boolean processed = false;
            switch (msg.what) {
                case MSG_DELETE_CACHE:
                    setCache(null);
                    processed = true;
                    break;
            }

            return processed;
        }
    }
}
