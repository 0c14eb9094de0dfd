/*
 * Holds one value and two listener sets. Data listeners get the value when they register and on
 * every change; loading listeners hear when a load starts or fails. The loading state is 2 when
 * idle and 1 between beginLoading and stopLoading or setData. A subclass drives a load by calling
 * beginLoading and then setData with the result, or with null on failure. Each notify method
 * copies its listener set under that set's lock and calls the listeners outside it, so a callback
 * can register or unregister listeners safely.
 */
package com.valdara.android.radar.app.location;

import android.util.Log;

import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.LoadableDataHolder;
import com.valdara.android.radar.logging.LogUtils;

import java.util.LinkedHashSet;
import java.util.Set;

class LoadableDataHolderImpl<DataT> implements LoadableDataHolder<DataT>, DataHolder<DataT> {

    protected final String tag = getClass().getSimpleName();
    private DataT data;

    private final Set<DataLoadingListener> loadingListeners = new LinkedHashSet<>();
    private final Set<DataListener<DataT>> dataListeners = new LinkedHashSet<>();
    /**
     * 2 means idle and is the initial state; 1 means a load is in progress.
     */
    private int currentLoadingState = 2;

    @Override
    public DataT getData() {
        return data;
    }

    @Override
    public void addDataListener(final DataListener<DataT> listener) {
        if (listener == null) {
            LogUtils.w(tag, "addDataListener :: skipping, listener is null");
            return;
        }
        LogUtils.d(tag, "addDataListener :: listener = " + listener);
        boolean firstTimeRegistration;
        synchronized (dataListeners) {
            // Set.add returns false for a listener already present, so a repeat registration
            // changes nothing and triggers no callback.
            firstTimeRegistration = dataListeners.add(listener);
            if (firstTimeRegistration) {
                LogUtils.d(tag, "addDataListener :: listener = " + listener +
                        "; added for a first time");
            }
        }
        // if a listener is registered multiple times don't call onRegistered callback to more than once
        if (firstTimeRegistration) {
            listener.onRegistered(this, data);
        }
    }

    @Override
    public void removeDataListener(final DataListener<DataT> listener) {
        if (listener == null) {
            LogUtils.w(tag, "removeDataListener :: skipping, listener is null");
            return;
        }
        LogUtils.d(tag, "removeDataListener :: listener = " + listener);
        boolean removed;
        synchronized (dataListeners) {
            removed = dataListeners.remove(listener);
        }
        // onUnregister runs outside the lock, and only for a listener that was registered.
        if (removed) {
            listener.onUnregister(this);
        }
    }

    @Override
    public void addDataLoadingListener(final DataLoadingListener listener) {
        if (listener == null) {
            LogUtils.w(tag, "addDataLoadingListener :: skipping, listener is null");
            return;
        }
        LogUtils.d(tag, "addDataLoadingListener :: listener = " + listener);
        boolean firstTimeRegistration;
        synchronized (loadingListeners) {
            firstTimeRegistration = loadingListeners.add(listener);
            if (firstTimeRegistration) {
                LogUtils.d(tag, "addDataLoadingListener :: listener = " + listener +
                        "; added for a first time");
            }
        }
        // if a listener is registered multiple times don't call onDataLoadingStarted callback to more than once
        if (firstTimeRegistration) {
            // A listener that joins mid-load is told at once that loading has started; an idle
            // holder sends it nothing.
            if (currentLoadingState == 1) {
                listener.onDataLoadingStarted();
            }
        }
    }

    @Override
    public void removeDataLoadingListener(final DataLoadingListener listener) {
        if (listener == null) {
            LogUtils.w(tag, "removeDataListener :: skipping, listener is null");
            return;
        }
        LogUtils.d(tag, "removeDataListener :: listener = " + listener);
        synchronized (loadingListeners) {
            loadingListeners.remove(listener);
        }
    }

    @Override
    public int getLoadingState() {
        return currentLoadingState;
    }

    protected void beginLoading() {
        currentLoadingState = 1;
        notifyListenersLoadingStarted();
    }

    /**
     * Only the state changes here; no listener is notified, so callers report the outcome
     * themselves.
     */
    protected void stopLoading() {
        currentLoadingState = 2;
    }

    protected void notifyListenersLoadingStarted() {
        // don't send events to listeners in synchronized code
        Set<DataLoadingListener> loadingListeners = new LinkedHashSet<>();
        synchronized (this.loadingListeners) {
            loadingListeners.addAll(this.loadingListeners);
        }
        for (DataLoadingListener listener : loadingListeners) {
            listener.onDataLoadingStarted();
        }
    }

    protected void notifyListenersDataChanged() {
        // don't send events to listeners in synchronized code
        Set<DataListener<DataT>> dataListeners = new LinkedHashSet<>();
        synchronized (this.dataListeners) {
            dataListeners.addAll(this.dataListeners);
        }
        Log.d(tag, "notifyListenersDataChanged dataListeners = "+dataListeners);
        for (DataListener<DataT> listener : dataListeners) {
            listener.onDataChanged(this, data);
        }
    }

    protected void notifyListenersLoadingFailed() {
        // don't send events to listeners in synchronized code
        Set<DataLoadingListener> loadingListeners = new LinkedHashSet<>();
        synchronized (this.loadingListeners) {
            loadingListeners.addAll(this.loadingListeners);
        }
        for (DataLoadingListener listener : loadingListeners) {
            listener.onDataLoadingFailed();
        }
    }

    /**
     * setData(null) first sends onDataLoadingFailed to loading listeners, then onDataChanged(this,
     * null) to data listeners. Non-null data skips the failure call. Loading is always stopped
     * before either notification.
     */
    void setData(DataT data) {
        LogUtils.d(tag, "setData :: data = " + data);
        stopLoading();
        if (data == null) {
            notifyListenersLoadingFailed();
        }
        this.data = data;
        notifyListenersDataChanged();
    }

}
