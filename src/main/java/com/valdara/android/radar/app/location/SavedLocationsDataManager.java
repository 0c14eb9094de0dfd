/*
 * Loads saved locations from Realm into the shared cache, lets the editor rebuild its list, and
 * publishes a SavedLocationsDataImpl built from that list as this manager's data. The listener
 * registered in the constructor publishes a fresh snapshot after every persisted editor change, so
 * the data follows edits without reloading. deleteAllLocations removes every stored info from
 * Realm and the cache, clears the editor and publishes the result.
 */
package com.valdara.android.radar.app.location;

import com.valdara.android.radar.data.realm.LocationInfoRealm;
import com.valdara.android.radar.logging.LogUtils;

import io.realm.Realm;

import java.util.List;

import javax.annotation.Nonnull;

class SavedLocationsDataManager extends AbstractLocationDataManager<SavedLocationsData> {

    private final LocationInfoCache cache;
    private final LocationInfosEditorImpl locationInfosEditor;

    SavedLocationsDataManager(@Nonnull LocationInfoCache cache, @Nonnull LocationInfosEditorImpl locationInfosEditor) {
        this.cache = cache;
        this.locationInfosEditor = locationInfosEditor;

        this.locationInfosEditor.registerListener(
                locationInfos -> setData(new SavedLocationsDataImpl(locationInfos))
        );
    }

    @Override
    boolean isLoadingNeeded() {
        return getData() == null
                && getLoadingState() != 1;
    }

    protected void deleteAllLocations() {
        LogUtils.d(tag, "deleting data");

        beginLoading();

        Realm realm = Realm.getDefaultInstance();

        try {
            List<LocationInfo> deletingData = LocationInfoRealm.retrieveAll(realm);
            LogUtils.d(tag, "doUpdateData :: deletingData = " + deletingData);

            for (LocationInfo locationInfo : deletingData) {
                cache.removeLocationInfo(locationInfo.id);
                LocationInfoRealm.remove(realm, locationInfo);
            }

            locationInfosEditor.removeAllLocations();
            // refresh reads only the cache, which no longer holds the deleted infos.
            locationInfosEditor.refresh();

            // Published here directly because refresh does not notify the editor's listeners.
            setData(new SavedLocationsDataImpl(locationInfosEditor.getSavedLocationInfo()));
        } finally {
            realm.close();
        }
    }

    @Override
    protected void doUpdateData() {
        LogUtils.d(tag, "doUpdateData");

        beginLoading();

        Realm realm = Realm.getDefaultInstance();

        List<LocationInfo> locationInfos;

        try {
            locationInfos = LocationInfoRealm.retrieveAll(realm);
        } finally {
            realm.close();
        }

        LogUtils.d(tag, "doUpdateData :: locationInfos = " + locationInfos);

        // Caching must come before refresh, since refresh builds the list from the cache alone.
        for (LocationInfo info : locationInfos) {
            cache.putLocationInfo(info);
        }

        locationInfosEditor.refresh();

        setData(new SavedLocationsDataImpl(locationInfosEditor.getSavedLocationInfo()));
    }

}
