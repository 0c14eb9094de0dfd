package com.valdara.android.radar.data;

import javax.annotation.Nullable;

/**
 * Simple data holder that manages updates subscribers (listeners) on updated data.
 *
 * @param <DataT> the data type
 */
public interface DataHolder<DataT> {

    /**
     * Gets current data.
     *
     * @return current data
     */
    DataT getData();

    /**
     * Adds listener on data update events.
     *
     * @param dataListener the listener
     */
    void addDataListener(DataListener<DataT> dataListener);

    /**
     * Removes data update listener.
     *
     * @param dataListener dataListener
     */
    void removeDataListener(DataListener<DataT> dataListener);

    /**
     * Simple interface for receiving data update events.
     *
     * @param <DataT> the data type
     */
    interface DataListener<DataT> {

        /**
         * Called on listener registration.
         *
         * @param dataHolder  the data holder that handle new data.
         * @param currentData the data currently available.
         */
        void onRegistered(DataHolder<DataT> dataHolder, @Nullable DataT currentData);

        /**
         * Unregister from listening on data update events..
         *
         * @param dataHolder the data holder that handle new data.
         */
        void onUnregister(DataHolder<DataT> dataHolder);

        /**
         * Handle data changed event.
         *
         * @param newData     the data updated.
         * @param dataHolder  the data holder that handle new data.
         */
        void onDataChanged(
                DataHolder<DataT> dataHolder,
                @Nullable DataT newData
        );
    }

    /**
     * Adapter for DataListener with empty registration callbacks.
     *
     * @param <DataT> the type of data.
     */
    abstract class DefaultDataListener<DataT> implements DataListener<DataT> {

        /**
         * Does nothing on registration, so subclasses only have to implement onDataChanged. The
         * current data passed here is ignored and may be null.
         */
        @Override
        public void onRegistered(DataHolder<DataT> dataHolder, @Nullable DataT currentData) {

        }

        /**
         * Does nothing on unregistration. Subclasses that tie resources to the holder must
         * override this to release them.
         */
        @Override
        public void onUnregister(DataHolder<DataT> dataHolder) {

        }
    }

}
