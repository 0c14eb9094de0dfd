/*
 * Base for location data holders whose loadData call simply delegates to the subclass's
 * doUpdateData.
 */
package com.valdara.android.radar.app.location;

abstract class AbstractLocationDataManager<DataT> extends LoadableDataHolderImpl<DataT> {
    void loadData() {
        doUpdateData();
    }

    protected abstract void doUpdateData();

    abstract boolean isLoadingNeeded();
}
