package com.valdara.android.radar.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Extension for {@link DataHolder} that provides data loading events handling support.
 *
 * @param <DataT> the data type
 */
public interface LoadableDataHolder<DataT> extends DataHolder<DataT> {

    /**
     * Loading states are single bits: IN_PROGRESS is 1 and IDLE is 1 << 1 = 2.
     */
    int IN_PROGRESS = 1;

    int IDLE = 1 << 1;

    /**
     * Kept only in source. It marks int values meant to be IN_PROGRESS or IDLE.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadingState {

    }

    /**
     * Adds data loading listener.
     *
     * @param dataLoadingListener the data loading listener
     */
    void addDataLoadingListener(DataLoadingListener dataLoadingListener);

    /**
     * Removes data loading listener.
     *
     * @param dataLoadingListener the data loading listener
     */
    void removeDataLoadingListener(DataLoadingListener dataLoadingListener);

    /**
     * Gets data loading state.
     *
     * @return the data loading state maintained by {@link LoadableDataHolder}
     */
    @LoadingState
    int getLoadingState();

    /**
     * Listener for data loading events.
     */
    interface DataLoadingListener {

        /**
         * Called when data loading started.
         */
        void onDataLoadingStarted();

        /**
         * Called when data loading failed
         *
         * @deprecated use {@link #onDataLoadingFailed(Throwable)}
         */
        @Deprecated
        void onDataLoadingFailed();

        /**
         * Called when data loading failed with the given exception.
         *
         * @param throwable - exception object (e.g. HttpException)
         */
        void onDataLoadingFailed(Throwable throwable);
    }

    /**
     * Adapter with empty implementations of the failure callbacks.
     */
    abstract class DefaultDataLoadingListener implements DataLoadingListener {

        /**
         * Left empty so listeners only have to implement onDataLoadingStarted. Overriding the
         * deprecated no-argument variant is optional.
         */
        @Deprecated
        @Override
        public void onDataLoadingFailed() {
            //do nothing
        }

        /**
         * Also empty. Subclasses that need the failure cause override this one.
         */
        @Override
        public void onDataLoadingFailed(Throwable throwable) {
            //do nothing
        }
    }

}
