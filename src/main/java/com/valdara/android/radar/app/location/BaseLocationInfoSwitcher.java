/*
 * Switches the current location either to GPS or to a searched location, storing it in the Realm
 * database when needed and then updating the cache, the listeners and the settings. Each public
 * entry point hands the location to one PersistStrategy constant, which decides whether an
 * existing record can be reused or a new one must be persisted. After success, addAndNotify looks
 * up the previous current location, caches the new one, posts the switch event and only then saves
 * the new id and type to the settings.
 */
package com.valdara.android.radar.app.location;

import com.valdara.android.radar.data.realm.LocationInfoRealm;
import com.valdara.android.radar.logging.LogUtils;

import io.realm.Realm;

import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

class BaseLocationInfoSwitcher extends AbstractLocationInfoSwitcher implements LocationInfoSwitcher {
    BaseLocationInfoSwitcher(
            @Nonnull final LocationInfoSettings locationInfoSettings,
            @Nonnull final LocationInfoCache cache,
            @Nonnull final EventBus eventBus) {
        super(locationInfoSettings, cache, eventBus);
    }

    @Override
    public void setCurrentGpsLocationInfo(boolean forceReloading) {
        LogUtils.d(tag, "setCurrentGpsLocationInfo :: forceReloading = " + forceReloading);
        if (forceReloading) {
            notifyGpsForceReloadListeners();
        }
        final LocationInfo locationInfo = new LocationInfo.Builder()
                .type(LocationInfo.Type.GPS)
                .build();
        PersistStrategy.GPS.persist(this, locationInfo);
    }

    @Override
    public void setCurrentLocationInfo(LocationInfo locationInfo) {
        LogUtils.d(tag, "setCurrentLocationInfo :: locationInfo = " + locationInfo);
        PersistStrategy.SEARCH.persist(this, locationInfo);
    }

    private enum PersistStrategy {
        GPS {
            @Override
            void persist(final BaseLocationInfoSwitcher switcher, LocationInfo locationInfo) {
                if (null == locationInfo) {
                    LogUtils.e(switcher.tag,
                            "PersistStrategy.GPS :: persist :: skipping, locationInfo can't be null");
                    return;
                }

                final LocationInfoCache locationInfoCache = switcher.getLocationInfoCache();
                final List<LocationInfo> locationInfoList =
                        locationInfoCache.findLocationInfosByType(LocationInfo.Type.GPS);

                if (!locationInfoList.isEmpty()) {
                    locationInfo = locationInfoList.get(0);
                }

                // The try-with-resources closes the Realm instance on every path. Even a reused
                // record goes through LocationInfoRealm.persist, and isPersisted then decides
                // whether the switch goes ahead. A failure or exception only logs, leaving the
                // cache and settings unchanged.
                try (Realm db = Realm.getDefaultInstance()) {
                    LocationInfoRealm.persist(db, locationInfo);
                    if (locationInfo.isPersisted()) {
                        addAndNotify(switcher, locationInfo, LocationInfoType.GPS, true);
                    } else {
                        LogUtils.e(switcher.tag,
                                "PersistStrategy.GPS :: persist :: error while adding GPS locationInfo to DB");
                    }
                } catch (Exception error) {
                    LogUtils.e(switcher.tag,
                            "PersistStrategy.GPS :: persist :: error while adding GPS locationInfo to DB",
                            error);
                }
            }
        },
        SEARCH {
            @Override
            void persist(final BaseLocationInfoSwitcher switcher, LocationInfo locationInfo) {
                LogUtils.d(switcher.tag,
                        "PersistStrategy.SEARCH :: persist :: locationInfo = " + locationInfo);
                if (null == locationInfo) {
                    LogUtils.e(switcher.tag,
                            "PersistStrategy.SEARCH :: persist :: skipping, locationInfo can't be null");
                    return;
                }

                // An id of -1 marks a location with no stored record, so the cache is searched for
                // a matching entry to avoid storing the same place twice.
                if ((locationInfo.getId() == -1)) {
                    LogUtils.d(switcher.tag,
                            "PersistStrategy.SEARCH :: persist :: locationInfo unpersisted");

                    final LocationInfoCache locationInfoCache = switcher.getLocationInfoCache();
                    final LocationInfo existingLocationInfo =
                            locationInfoCache.findLocationInfo(locationInfo);
                    LogUtils.d(switcher.tag,
                            "PersistStrategy.SEARCH :: persist :: existingLocationInfo = "
                                    + existingLocationInfo);

                    if (null != existingLocationInfo) {
                        locationInfo = existingLocationInfo;
                    }
                }

                // A location that has an id, whether given or found in the cache, skips the
                // database entirely. A quick location is promoted to a saved one here before it
                // becomes current.
                if (locationInfo.getId() != -1) {
                    LogUtils.d(switcher.tag,
                            "PersistStrategy.SEARCH :: persist :: it's quick location");
                    if (locationInfo.getLocationType() == LocationInfo.QUICK_LOCATION) {
                        locationInfo.setLocationType(LocationInfo.SAVED_LOCATION);
                    }
                    addAndNotify(switcher, locationInfo, LocationInfoType.SEARCH, false);
                } else {
                    // Only locations that are still unstored reach Realm. On failure the error is
                    // logged and the current location stays as it was.
                    try (Realm db = Realm.getDefaultInstance()) {
                        LocationInfoRealm.persist(db, locationInfo);
                        if (locationInfo.isPersisted()) {
                            addAndNotify(switcher, locationInfo, LocationInfoType.SEARCH, false);
                        } else {
                            LogUtils.e(switcher.tag,
                                    "PersistStrategy.SEARCH :: persist :: error while adding Search locationInfo to DB");
                        }
                    } catch (Exception error) {
                        LogUtils.e(switcher.tag,
                                "PersistStrategy.SEARCH :: persist :: error while adding Search locationInfo to DB",
                                error);
                    }
                }
            }
        };

        abstract void persist(final BaseLocationInfoSwitcher switcher,
                              final LocationInfo locationInfo);

        /**
         * The previous location is read before the new one is cached and before the settings
         * change, so listeners receive the real old value. For example, with current id 5 and new
         * id 9, the event carries 9 as new and the cached entry for 5 as old, and then the
         * settings store 9.
         */
        void addAndNotify(final BaseLocationInfoSwitcher switcher,
                          final LocationInfo locationInfo,
                          final LocationInfoType locationInfoType,
                          final boolean isGps) {
            final LocationInfoCache locationInfoCache = switcher.getLocationInfoCache();
            final LocationInfoSettings locationInfoSettings = switcher.getLocationInfoSettings();
            final LocationInfo prevLocationInfo = locationInfoCache.getLocationInfo(
                    locationInfoSettings.getCurrentLocationInfoId());

            locationInfoCache.putLocationInfo(locationInfo);
            switcher.notifyLocationInfoSwitchedListeners(locationInfoSettings, locationInfo,
                    prevLocationInfo);

            // The settings are written last. isGps is true only on the GPS path.
            locationInfoSettings.setCurrentLocationInfoParams(locationInfo.getId(),
                    locationInfoType, isGps);
        }
    }
}
