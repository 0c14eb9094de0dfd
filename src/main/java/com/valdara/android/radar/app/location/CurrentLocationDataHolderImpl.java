/*
 * Loadable holder for the current location that also tracks the last loading error and passes it
 * on to failure listeners. It offers two ready-made listeners: gpsDataListener starts loading when
 * registered on another holder and copies that holder's first data change before detaching, and
 * loadingFailedListener turns a reported error into this holder's own error. Non-null data clears
 * the error, while setError records it, notifies the failure listeners and then sets null data.
 * The parent's loading-started, loading-failed and data-changed notifications are reposted to the
 * main thread.
 */
package com.valdara.android.radar.app.location;

import android.os.Handler;
import android.os.Looper;

import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.logging.LogUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

class CurrentLocationDataHolderImpl extends LoadableDataHolderImpl<LocationInfo>
        implements CurrentLocationDataHolder {

    /**
     * Insertion-ordered and duplicate-free, so each listener is called once per error, in the
     * order it was added. Guarded by its own monitor.
     */
    private final Set<LocationLoadingFailedListener> failedListeners = new LinkedHashSet<>();

    private int lastError = ERROR_TYPE_NONE;

    private final DataHolder.DataListener<LocationInfo> gpsDataListener =
            new DataHolder.DefaultDataListener<LocationInfo>() {
                @Override
                public void onRegistered(DataHolder<LocationInfo> locationDataHolder,
                                         @Nullable LocationInfo newLocationInfo) {
                    beginLoading();
                }

                @Override
                public void onDataChanged(DataHolder<LocationInfo> locationDataHolder,
                                          LocationInfo locationInfo) {
                    // Detaching before setData means only the first change is taken, even if the
                    // source holder keeps updating.
                    locationDataHolder.removeDataListener(this);
                    setData(locationInfo);
                }
            };

    private final LocationLoadingFailedListener loadingFailedListener =
            (locationDataHolder, errorType) -> setError(errorType);

    @Override
    void setData(LocationInfo locationInfo) {
        if (null != locationInfo) {
            clearLastError();
        }
        super.setData(locationInfo);
    }

    public int getLastError() {
        return lastError;
    }

    protected void clearLastError() {
        lastError = ERROR_TYPE_NONE;
    }

    void setError(@ErrorType int error) {
        LogUtils.e(tag, "setError error = " + error + ", CurrentLocationDataHolderImpl = " + this,
                new Exception());
        lastError = error;
        notifyFailedListeners();
        // Order matters: failure listeners see the error before null data notifies the data
        // listeners. setData(null) leaves the error code in place, because only non-null data
        // clears it.
        setData(null);
    }

    @Override
    public void beginLoading() {
        super.beginLoading();
    }

    @Override
    public void addLocationLoadingFailedListener(final LocationLoadingFailedListener listener) {
        if (null == listener) {
            LogUtils.w(tag, "addLocationLoadingFailedListener :: skipping, listener is null");
            return;
        }
        LogUtils.d(tag, "addLocationLoadingFailedListener :: listener = " + listener);

        synchronized (failedListeners) {
            if (failedListeners.add(listener)) {
                LogUtils.d(tag, "addLocationLoadingFailedListener :: listener = " + listener
                        + "; added for a first time");
            }
        }
        // A listener added after a failure is told about the stored error at once, so late
        // subscribers don't miss it. This call runs outside the lock.
        final int error = lastError;
        if (error != ERROR_TYPE_NONE) {
            listener.onLocationLoadingFailed(this, error);
        }
    }

    @Override
    public void removeLocationLoadingFailedListener(final LocationLoadingFailedListener listener) {
        if (null == listener) {
            LogUtils.w(tag, "removeLocationLoadingFailedListener :: skipping, listener is null");
            return;
        }
        LogUtils.d(tag, "removeLocationLoadingFailedListener :: listener = " + listener);

        synchronized (failedListeners) {
            failedListeners.remove(listener);
        }
    }

    private void notifyFailedListeners() {
        // Listeners are copied under the lock and called outside it, so a callback may add or
        // remove listeners without a ConcurrentModificationException on this set.
        final Set<LocationLoadingFailedListener> notifiedListeners = new LinkedHashSet<>();
        synchronized (failedListeners) {
            notifiedListeners.addAll(failedListeners);
        }

        for (final LocationLoadingFailedListener listener : notifiedListeners) {
            listener.onLocationLoadingFailed(this, lastError);
        }
    }

    DataHolder.DataListener<LocationInfo> getGpsDataListener() {
        return gpsDataListener;
    }

    LocationLoadingFailedListener getLoadingFailedListener() {
        return loadingFailedListener;
    }

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void notifyListenersLoadingStarted() {
        // The parent's notification runs later on the main looper, so callers on any thread get
        // listener callbacks on the UI thread.
        uiHandler.post(CurrentLocationDataHolderImpl.super::notifyListenersLoadingStarted);
    }

    @Override
    protected void notifyListenersLoadingFailed() {
        uiHandler.post(CurrentLocationDataHolderImpl.super::notifyListenersLoadingFailed);
    }

    @Override
    protected void notifyListenersDataChanged() {
        uiHandler.post(CurrentLocationDataHolderImpl.super::notifyListenersDataChanged);
    }
}
