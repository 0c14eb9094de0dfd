package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.LoadableDataHolder;
import com.valdara.android.radar.data.prefs.CachedData;
import com.valdara.android.radar.logging.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base for the data managers: holds the latest value in a CachedData behind an AtomicReference,
 * tracks whether a load is running, and keeps ordered sets of data listeners, loading listeners
 * and updaters. getData serves the cache and calls updateData, and through it the subclass's
 * doUpdateData, when the cache is missing, empty or expired. The subclass then reports back
 * through beginLoading and setData, which caches the value and notifies listeners. Each notify
 * method copies its set under that set's own lock and calls out after releasing it, so callbacks
 * can register or remove listeners without deadlock or concurrent modification.
 */
abstract class AbstractDataManager<T> implements DataManager<T> {

    final protected String tag = getClass().getSimpleName();

    // 1 - loading in progress, 2 - loading stopped
    private int currentLoadingState = 2;

    /**
     * AtomicReference so a cache set on one thread is seen by reads on another; null means nothing
     * is cached yet or the cache was cleared.
     */
    private final AtomicReference<CachedData<T>> dataRef = new AtomicReference<>();

    /**
     * LinkedHashSet keeps registration order for callbacks and ignores duplicate adds; every
     * access here synchronizes on the set itself.
     */
    private final Set<DataHolder.DataListener<T>> listeners = new LinkedHashSet<>();

    private final Set<LoadableDataHolder.DataLoadingListener> loadingListeners = new LinkedHashSet<>();

    private final Set<DataUpdater<T>> dataUpdaters = new LinkedHashSet<>();

    /**
     * Returns the cached value even when it is expired, while starting a refresh. For example, an
     * expired cache holding X returns X and calls updateData, and no cache returns null and calls
     * updateData. The refreshed result arrives later through setData, not in this return value.
     */
    @Override
    public final T getData() {
        T retVal = null;

        CachedData<T> data = getCache();

        boolean updateData = true;

        if (data != null) {
            retVal = data.getData();
            updateData = retVal == null || data.isExpired();
        }

        LogUtils.d(tag, "getData :: updateData = " + updateData);

        if (updateData) {
            updateData();
        }

        LogUtils.d(tag, "getData :: data = " + retVal);

        return retVal;
    }

    @Override
    public void addDataLoadingListener(LoadableDataHolder.DataLoadingListener listener) {
        if (listener != null) {
            LogUtils.d(tag, "addDataLoadingListener :: listener = " + listener);

            boolean notFromSetYet;

            synchronized (loadingListeners) {
                notFromSetYet = loadingListeners.add(listener);

                if (notFromSetYet) {
                    LogUtils.d(tag, "addDataLoadingListener :: listener = " + listener
                            + "; added for a first time");
                }
            }

            // Only a newly added listener is told, and only if a load is already running, so a
            // late listener still sees the start; the call happens outside the lock.
            if (notFromSetYet) {
                if (currentLoadingState == 1) {
                    listener.onDataLoadingStarted();
                }
            }
        } else {
            LogUtils.w(tag, "addDataLoadingListener :: skipping, listener is null");
        }
    }

    @Override
    public void removeDataLoadingListener(LoadableDataHolder.DataLoadingListener listener) {
        if (listener != null) {
            LogUtils.d(tag, "removeDataListener :: listener = " + listener);

            synchronized (loadingListeners) {
                loadingListeners.remove(listener);
            }
        } else {
            LogUtils.w(tag, "removeDataListener :: skipping, listener is null");
        }
    }

    @Override
    public void addDataListener(DataHolder.DataListener<T> listener) {
        if (listener != null) {
            LogUtils.d(tag, "addDataListener :: listener = " + listener);

            boolean notFromSetYet;

            synchronized (listeners) {
                notFromSetYet = listeners.add(listener);

                if (notFromSetYet) {
                    LogUtils.d(tag, "addDataListener :: listener = " + listener
                            + "; added listener for a first time");
                }
            }

            // Duplicates are not notified again; the registration callback runs outside the lock
            // because the base version calls getData, which can start an update.
            if (notFromSetYet) {
                notifyListenerDataRegistration(listener);
            }
        } else {
            LogUtils.w(tag, "addDataListener :: listener = " + listener
                    + "; listener is null, ignoring");
        }
    }

    @Override
    public void removeDataListener(DataHolder.DataListener<T> listener) {
        if (listener != null) {
            LogUtils.d(tag, "removeDataListener :: listener = " + listener);

            synchronized (listeners) {
                // onUnregister is called before removal, even when the listener was never added; a
                // null listener is ignored without a log.
                listener.onUnregister(this);

                boolean removed = listeners.remove(listener);

                if (removed) {
                    LogUtils.d(tag, "removeDataListener :: listener = " + listener + "; removed");
                } else {
                    LogUtils.d(tag, "removeDataListener :: listener = " + listener
                            + "; listener was not added");
                }
            }
        }
    }

    @Override
    public final void addDataUpdater(DataUpdater<T> updater) {
        if (updater != null) {
            LogUtils.d(tag, "addDataUpdater :: updater = " + updater);
            synchronized (dataUpdaters) {
                dataUpdaters.add(updater);
            }
        } else {
            LogUtils.w(tag, "addDataUpdater :: updater = " + updater
                    + "; updater is null, ignoring");
        }
    }

    @Override
    public final void removeDataUpdater(DataUpdater<T> updater) {
        if (updater != null) {
            LogUtils.d(tag, "removeDataUpdater :: updater = " + updater);
            synchronized (dataUpdaters) {
                boolean removed = dataUpdaters.remove(updater);

                if (removed) {
                    LogUtils.d(tag, "removeDataUpdater :: updater = " + updater + "; removed");
                } else {
                    LogUtils.d(tag, "removeDataUpdater :: updater = " + updater
                            + "; listener was not added");
                }
            }
        }
    }

    /**
     * The base behaviour goes through getData, so registering a listener can itself trigger an
     * update when the cache is missing or expired; subclasses may override this to avoid that.
     */
    protected void notifyListenerDataRegistration(DataHolder.DataListener<T> listener) {
        T data = getData();
        LogUtils.d(tag, "addDataListener :: listener = " + listener
                + "; notifying listener about latest data state [" + data + "]");

        listener.onRegistered(this, data);
    }

    /**
     * Subclass hook that starts fetching new data; here it is reached only through updateData.
     */
    abstract void doUpdateData();

    /**
     * TTL given to each CachedData built in setData; the polling subclass also uses it to schedule
     * the next update.
     */
    abstract long getDataTimeToLiveMillis();

    /**
     * This should be called when data is loading. Marks loading as in progress and notifies
     * loading listeners that loading has started
     */
    protected void beginLoading() {
        setLoadingInProgress();
        notifyListenersLoadingStarted();
    }

    /**
     * Sets the state without notifying anyone, unlike beginLoading.
     */
    final void setLoadingInProgress() {
        currentLoadingState = 1;
    }

    /**
     * This should be called when loading has finished or failed. Changes the loading state to
     * in not loading mode
     */
    final void stopLoading() {
        currentLoadingState = 2;
    }

    @Override
    public int getLoadingState() {
        return currentLoadingState;
    }

    /**
     * Listeners are copied under the lock and called after it is released, so a listener may add
     * or remove listeners inside onDataChanged.
     */
    protected final void notifyListenersDataChanged(T data) {
        List<DataHolder.DataListener<T>> list = new ArrayList<>();

        synchronized (listeners) {
            list.addAll(listeners);
        }

        for (DataHolder.DataListener<T> listener : list) {
            LogUtils.d(tag, "notifyListenersDataChanged :: listener = " + listener + ", data = "
                    + data);
            listener.onDataChanged(this, data);
        }
    }

    private void notifyListenersLoadingStarted() {
        Set<LoadableDataHolder.DataLoadingListener> list = new LinkedHashSet<>();

        synchronized (loadingListeners) {
            list.addAll(loadingListeners);
        }

        for (LoadableDataHolder.DataLoadingListener listener : list) {
            listener.onDataLoadingStarted();
        }
    }

    @Deprecated
    protected final void notifyListenersLoadingFailed() {
        Set<LoadableDataHolder.DataLoadingListener> list = new LinkedHashSet<>();

        synchronized (loadingListeners) {
            list.addAll(loadingListeners);
        }

        for (LoadableDataHolder.DataLoadingListener listener : list) {
            listener.onDataLoadingFailed();
        }
    }

    /**
     * Each listener gets the no-argument onDataLoadingFailed first, then the one with the cause.
     */
    protected final void notifyListenersLoadingFailed(Throwable cause) {
        Set<LoadableDataHolder.DataLoadingListener> list = new LinkedHashSet<>();

        synchronized (loadingListeners) {
            list.addAll(loadingListeners);
        }

        for (LoadableDataHolder.DataLoadingListener listener : list) {
            listener.onDataLoadingFailed();
            listener.onDataLoadingFailed(cause);
        }
    }

    /**
     * Hands the received data and location to every registered updater in insertion order, using
     * the same copy-then-call pattern as the listener notifications.
     */
    final void updateReceivedData(T data, LocationInfo locationInfo) {
        List<DataUpdater<T>> list = new ArrayList<>();

        synchronized (dataUpdaters) {
            list.addAll(dataUpdaters);
        }

        for (DataUpdater<T> updater : list) {
            LogUtils.d(tag, "updateReceivedData :: updater = " + updater
                    + ", data = " + data);
            updater.update(data, locationInfo);
        }
    }

    /**
     * Order matters: the cache is set and loading is marked stopped before any callback, so a
     * listener reading getData or getLoadingState sees the new state. A null value is still
     * cached, and getData treats a null value as needing an update.
     */
    protected void setData(T data) {
        LogUtils.d(tag, "setData :: data = " + data);
        CachedData<T> cache = new CachedData<>(data, getDataTimeToLiveMillis());
        setCache(cache);
        stopLoading();

        if (data == null) {
            notifyListenersLoadingFailed();
        }

        notifyListenersDataChanged(data);
    }

    /**
     * Returns the live set, not a copy.
     */
    protected Set<DataHolder.DataListener<T>> getListenersList() {
        return listeners;
    }

    protected CachedData<T> getCache() {
        return dataRef.get();
    }

    protected void setCache(CachedData<T> dataRef) {
        this.dataRef.set(dataRef);
    }

    /**
     * Overridden by the polling subclass, which cancels any pending scheduled update after this
     * runs.
     */
    void updateData() {
        LogUtils.d(tag, "updateData");
        doUpdateData();
    }

}
