/*
 * Builds and wires the location subsystem. One cache and one private EventBus are shared by a
 * feature provider, a saved-locations editor, a saved-locations data manager and a GPS data
 * manager. After wiring, the constructor registers the given component identifiers and loads
 * everything. Each registered feature has a location type. Loading runs the data managers first,
 * then gives SEARCH features their saved location from the cache, then connects GPS features to
 * the GPS manager. A settings-changed event reloads everything, a GPS force-reload event clears
 * the GPS data, and the start of GPS loading reconnects the GPS features.
 */
package com.valdara.android.radar.app.location;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.data.LoadableDataHolder;
import com.valdara.android.radar.logging.LogUtils;

import java.util.Set;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @see LocationManager
 */
public class LocationInfoManagerImpl implements LocationManager {

    private static final String TAG = LocationInfoManagerImpl.class.getSimpleName();

    private final LocationInfoCache locationInfoCache;

    private final LocationInfosEditorImpl locationInfosEditor;

    private final SavedLocationsDataManager savedLocationsDataManager;

    private final GpsLocationDataManager gpsLocationDataManager;

    private final AbstractLocationFeatureProvider locationFeatureProvider;

    private final AbstractLocationDataManager[] locationDataManagers;

    /**
     * Construction order matters: the cache and bus exist before the components that take them,
     * the editor needs the provider, the saved-locations manager needs the editor, and components
     * are registered before loadAllLocations walks through them.
     */
    LocationInfoManagerImpl(@Nonnull RadarApp context, @Nonnull Set<String> componentIdentifiers) {
        Preconditions.checkNotNull(context, "context cannot be null");
        // throwSubscriberException(true) makes the bus rethrow exceptions raised inside
        // subscribers instead of only logging them.
        EventBus eventBus = EventBus.builder().throwSubscriberException(true).build();
        // Registering first means events posted while the components are being built already reach
        // this object's handlers.
        eventBus.register(this);
        locationInfoCache = new LocationInfoCache();
        locationFeatureProvider = new BaseLocationFeatureProvider(context, locationInfoCache,
                eventBus);
        locationInfosEditor = new LocationInfosEditorImpl(locationFeatureProvider,
                locationInfoCache, eventBus);
        savedLocationsDataManager = new SavedLocationsDataManager(locationInfoCache,
                locationInfosEditor);
        gpsLocationDataManager = new GpsLocationDataManager(context,
                locationInfoCache);
        // Each time the GPS manager starts loading, GPS features are detached and reattached so
        // they wait for the new result.
        gpsLocationDataManager.addDataLoadingListener(new LoadableDataHolder.DefaultDataLoadingListener() {
            @Override
            public void onDataLoadingStarted() {
                registerGpsListeners();
            }
        });
        // The order of this array is the order in which loadAllLocations asks each manager to
        // load.
        locationDataManagers = new AbstractLocationDataManager[]{
                savedLocationsDataManager,
                gpsLocationDataManager
        };

        // Guava's checkNotNull returns its argument, so the null check and the registration happen
        // in one expression.
        locationFeatureProvider.registerComponents(Preconditions.checkNotNull(componentIdentifiers,
                "componentIdentifiers cannot be null"));
        loadAllLocations();
    }

    @Subscribe
    public void setLocationSettingsChanged(LocationInfoSettingsChangedEvent event) {
        LogUtils.d(TAG, "setLocationSettingsChanged :: event = " + event);
        if (null == event) {
            return;
        }
        if (null == event.getSettings()) {
            return;
        }
        if (LocationInfoType.EMPTY != event.getSettings().getCurrentLocationInfoType()) {
            this.loadAllLocations();
        }
    }

    @Subscribe
    public void setGpsForceReload(GpsForceReloadEvent event) {
        LogUtils.d(TAG, "setGpsForceReload :: event = " + event);
        if (null == event) {
            return;
        }
        // Only the GPS data is cleared here; GPS features are reattached through the loading
        // listener set up in the constructor.
        gpsLocationDataManager.clearGps();
    }

    @Override
    public void loadAllLocations() {
        LogUtils.d(TAG, "loadAllLocations :: ");
        for (AbstractLocationDataManager locationDataManager : locationDataManagers) {
            if (locationDataManager.isLoadingNeeded()) {
                locationDataManager.loadData();
            }
        }
        refreshSavedLocations();
        registerGpsListeners();
    }

    @Override
    public LoadableDataHolder<SavedLocationsData> getSavedLocationsHolder() {
        return savedLocationsDataManager;
    }

    @Override
    public SavedLocationInfosEditor getLocationInfosEditor() {
        return locationInfosEditor;
    }

    @Override
    public GpsManager getGpsManager() {
        return gpsLocationDataManager;
    }

    @Override
    public LocationFeatureProvider getLocationFeatureProvider() {
        return locationFeatureProvider;
    }

    @Override
    public void deleteAllLocations() {
        locationInfosEditor.removeAllLocations();
        savedLocationsDataManager.deleteAllLocations();
    }

    /**
     * Restarts one feature's holder and chooses the strategy by the feature's type; for any type
     * other than GPS or SEARCH the holder is only restarted, with no data or error set.
     */
    private void loadLocationFeature(final BaseLocationFeature feature) {
        CurrentLocationDataHolderImpl currentLocationDataHolder = feature.getDataHolder();
        // a holder that is still loading may be subscribed to the GPS manager; detach it first
        if (currentLocationDataHolder.getLoadingState() == 1) {
            gpsLocationDataManager.removeDataListener(currentLocationDataHolder.getGpsDataListener());
            gpsLocationDataManager.removeLocationLoadingFailedListener(currentLocationDataHolder.getLoadingFailedListener());
        }
        // beginLoading runs after the detach step, whatever state the holder was in before.
        currentLocationDataHolder.beginLoading();
        LocationInfoType currentLocationInfoType = feature.getLocationInfoType();
        if (currentLocationInfoType == LocationInfoType.GPS) {
            LoadCurrentLocationStrategy.GPS.load(this, currentLocationDataHolder,
                    feature.getLocationInfoSettings());
        } else if (currentLocationInfoType == LocationInfoType.SEARCH) {
            LoadCurrentLocationStrategy.SEARCH.load(this, currentLocationDataHolder,
                    feature.getLocationInfoSettings());
        }
    }

    /**
     * Reloads only SEARCH features; GPS features go through registerGpsListeners, so each feature
     * is handled by at most one of the two loops.
     */
    private void refreshSavedLocations() {
        LogUtils.d(TAG, "reloading SEARCH locations");
        Set<String> featureComponents = locationFeatureProvider.getIdentifiers();
        for (String componentIdentifier : featureComponents) {
            BaseLocationFeature locationFeature = locationFeatureProvider.getLocationFeature(componentIdentifier);
            LocationInfoType locationInfoType = locationFeature.getLocationInfoType();
            if (locationInfoType == LocationInfoType.SEARCH) {
                LogUtils.d(TAG, "reloading SEARCH location :: SEARCH location, identifier = " + componentIdentifier);
                loadLocationFeature(locationFeature);
            }
        }
    }

    private void registerGpsListeners() {
        Set<String> featureComponents = locationFeatureProvider.getIdentifiers();
        LogUtils.d(TAG, "reloading GPS location :: totalFeatures = " + featureComponents);
        for (String componentIdentifier : featureComponents) {
            BaseLocationFeature locationFeature = locationFeatureProvider.getLocationFeature(componentIdentifier);
            LocationInfoType locationInfoType = locationFeature.getLocationInfoType();
            if (locationInfoType == LocationInfoType.GPS) {
                LogUtils.d(TAG, "reloading GPS location :: GPS location, identifier = " + componentIdentifier);
                loadLocationFeature(locationFeature);
            }
        }
    }

    /**
     * Per-type loading of a feature's holder; each constant implements load, and both share
     * findLocationInfo.
     */
    private enum LoadCurrentLocationStrategy {
        GPS {
            @Override
            void load(LocationInfoManagerImpl locationInfoProvider,
                      CurrentLocationDataHolderImpl currentLocationDataHolder,
                      LocationInfoSettings settings) {
                GpsLocationDataManager gpsLocationDataManager = locationInfoProvider.gpsLocationDataManager;
                LocationInfo loadedData = gpsLocationDataManager.getData();
                // When the GPS manager's state is anything other than 2, the holder subscribes for
                // the coming data or failure; in state 2 it receives the data at once, or the last
                // error if the data is null.
                if (gpsLocationDataManager.getLoadingState() != 2) {
                    gpsLocationDataManager.addDataListener(currentLocationDataHolder.getGpsDataListener());
                    gpsLocationDataManager.addLocationLoadingFailedListener(
                            currentLocationDataHolder.getLoadingFailedListener());
                } else if (loadedData != null) {
                    currentLocationDataHolder.setData(loadedData);
                } else {
                    currentLocationDataHolder.setError(gpsLocationDataManager.getLastError());
                }
            }
        },
        SEARCH {
            @Override
            void load(LocationInfoManagerImpl locationInfoProvider,
                      CurrentLocationDataHolderImpl currentLocationDataHolder,
                      LocationInfoSettings settings) {
                // A settings id of -1, or an id missing from the cache, yields null, and the
                // holder then gets no data from this step.
                LocationInfo searchLocationInfo = findLocationInfo(locationInfoProvider, settings);
                if (searchLocationInfo != null) {
                    currentLocationDataHolder.setData(searchLocationInfo);
                }
            }
        };

        abstract void load(LocationInfoManagerImpl locationInfoProvider,
                           CurrentLocationDataHolderImpl currentLocationDataHolder,
                           LocationInfoSettings settings);

        /**
         * Reads the current id from settings and looks it up in the shared cache, skipping the
         * lookup when the id is UNPERSISTED_INSTANCE_ID.
         */
        LocationInfo findLocationInfo(LocationInfoManagerImpl locationInfoProvider,
                                      LocationInfoSettings settings) {
            int savedLocationId = settings.getCurrentLocationInfoId();
            LocationInfo currentLocationInfo = null;
            if (savedLocationId != LocationInfo.UNPERSISTED_INSTANCE_ID) {
                // The int id is autoboxed to Integer for the cache lookup.
                currentLocationInfo = locationInfoProvider.locationInfoCache.getLocationInfo(
                        savedLocationId);
            }
            return currentLocationInfo;
        }
    }
}
