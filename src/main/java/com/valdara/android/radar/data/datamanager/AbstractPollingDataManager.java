/*
 * Repeats data updates on a timer while polling is on. startDataPolling schedules an update for
 * when the cache expires, or runs one at once if there is none, and each setData schedules the
 * next update after the TTL. All timing goes through one message type on a main-looper Handler,
 * and updateData cancels any pending message so polls do not pile up.
 */
package com.valdara.android.radar.data.datamanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valdara.android.radar.data.prefs.CachedData;
import com.valdara.android.radar.logging.LogUtils;

public abstract class AbstractPollingDataManager<T> extends AbstractDataManager<T>
        implements PollingDataManager<T> {

    /**
     * Message type for initiating a data update
     */
    private static final int MSG_INITIATE_DATA_UPDATE = 1;

    /**
     * Flag if data polling was started
     */
    private volatile boolean pollingStarted;

    /**
     * The {@link Handler} which handles data polling
     */
    final protected Handler uiThreadHandler;

    protected final String tag = getClass().getSimpleName();

    /**
     * onInjectComponents runs inside this constructor, before subclass field initializers and
     * constructor bodies, so it must not depend on them.
     */
    public AbstractPollingDataManager() {
        uiThreadHandler = new Handler(Looper.getMainLooper(), new DataPollingHandlerCallbackImpl());
        onInjectComponents();
    }

    protected abstract void onInjectComponents();

    @Override
    protected void setData(T data) {
        super.setData(data);
        // Reschedules only when polling is on; after stopDataPolling a late result is cached but
        // starts no new timer. A TTL of 0 or less disables repeats.
        if (pollingStarted) {
            long ttl = getDataTimeToLiveMillis();

            if (ttl > 0) {
                uiThreadHandler.sendEmptyMessageDelayed(MSG_INITIATE_DATA_UPDATE, ttl);
            }
        }
    }

    @Override
    void updateData() {
        super.updateData();
        uiThreadHandler.removeMessages(MSG_INITIATE_DATA_UPDATE);
    }

    @Override
    public void startDataPolling() {
        LogUtils.d(tag, "startDataPolling");

        pollingStarted = true;

        CachedData<T> dataRef = getCache();

        if (dataRef != null) {
            long left = dataRef.getTimeLeftToLiveMillis();

            // Example: a cache with a 900,000 ms TTL and 600,000 ms left schedules the next update
            // in 10 minutes; with no cache or no time left, control falls through to an immediate
            // update.
            if (left > 0) {
                LogUtils.d(tag, "startDataPolling :: polling data in " + left + " milliseconds");
                uiThreadHandler.removeMessages(MSG_INITIATE_DATA_UPDATE);
                uiThreadHandler.sendEmptyMessageDelayed(MSG_INITIATE_DATA_UPDATE, left);
                return;
            }
        }

        LogUtils.d(tag, "startDataPolling :: no cached data available");
        updateData();
    }

    @Override
    public void stopDataPolling() {
        LogUtils.d(tag, "stopDataPolling");

        pollingStarted = false;
        uiThreadHandler.removeMessages(MSG_INITIATE_DATA_UPDATE);
    }

    private class DataPollingHandlerCallbackImpl implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            boolean processed = true;

            switch (msg.what) {
                case MSG_INITIATE_DATA_UPDATE:
                    updateData();
                    break;
                default:
                    LogUtils.w(tag, "handleMessage :: unknown message [" + msg + "]");
                    processed = false;
                    break;
            }

            return processed;
        }
    }

}
