/*
 * Keeps an ordered in-memory list of saved search locations in step with the Realm database and
 * the shared LocationInfoCache. refresh rebuilds the list from the cache. The favorite, reorder,
 * add and remove operations change the list, then hand off to changeLocationPositions, which
 * writes each entry's index back as its stored position from the first affected index onward,
 * persists those entries and notifies registered listeners with the whole list.
 * favoriteLocationsSize is the target index when an entry's favorite flag changes. EventBus events
 * about location switches also feed into the same add and remove paths.
 */
package com.valdara.android.radar.app.location;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.data.realm.LocationInfoRealm;
import com.valdara.android.radar.logging.LogUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocationInfosEditorImpl implements BaseSavedLocationInfoEditor {

    private static final String TAG = LocationInfosEditorImpl.class.getSimpleName();

    /**
     * Count of favorite entries in savedLocationInfos, recomputed by refresh and by every
     * changeLocationPositions pass, and used as the target index when an entry gains or loses its
     * favorite flag.
     */
    private int favoriteLocationsSize;

    private final LocationInfoCache cache;
    /**
     * A set, so registering the same listener twice keeps one entry; every access locks on the set
     * itself.
     */
    private final Set<ISavedLocationInfosEditedListener> listeners = new HashSet<>();
    /**
     * Display order of saved entries: an entry's index here becomes its stored position.
     * getSavedLocationInfo and the listeners receive this very list, so they see later edits.
     */
    private final List<LocationInfo> savedLocationInfos = new LinkedList<>();
    private final AbstractLocationFeatureProvider locationFeatureProvider;

    LocationInfosEditorImpl(AbstractLocationFeatureProvider locationFeatureProvider, @Nonnull LocationInfoCache cache,
                                    @Nonnull EventBus eventBus) {
        this.locationFeatureProvider = locationFeatureProvider;
        this.cache = cache;
        // Registering in the constructor lets events reach onLocationInfoSwitched as soon as
        // construction ends, even before refresh has filled the list.
        eventBus.register(this);
    }

    /**
     * A previous quick location is passed to removeLocationInfo with the switching settings as the
     * exception, so it is deleted unless another feature still has it as current. A new saved
     * location is inserted at index favoriteLocationsSize. newLocationInfo needs no null check
     * because the event constructor rejects null.
     */
    @Subscribe
    public void onLocationInfoSwitched(LocationInfoSwitchedEvent event) {
        if (event != null) {
            LocationInfo prevLocationInfo = event.getPrevLocationInfo();
            LocationInfo newLocationInfo = event.getNewLocationInfo();
            LocationInfoSettings locationInfoSettings = event.getLocationInfoSettings();

            // if previously chosen location should be removed from the saved ones
            if ((prevLocationInfo != null) && (prevLocationInfo.getLocationType() == LocationInfo.QUICK_LOCATION)) {
                removeLocationInfo(prevLocationInfo, locationInfoSettings);
            }

            if (newLocationInfo.getLocationType() == LocationInfo.SAVED_LOCATION) {
                // If the info is already in the list, addSavedLocationInfo logs and leaves
                // everything unchanged.
                addSavedLocationInfo(newLocationInfo, favoriteLocationsSize);
            }
        }
    }

    /**
     * Keeps only cached infos whose type is SEARCH and whose location type is SAVED_LOCATION,
     * counts favorites among them, then sorts by LocationInfo's natural ordering. It neither
     * persists nor notifies listeners, so callers publish the result themselves.
     */
    @Override
    public void refresh() {
        LogUtils.d(TAG, "refresh :: ");

        savedLocationInfos.clear();
        favoriteLocationsSize = 0;

        for (Integer locationInfoId : cache.getIds()) {
            LocationInfo locationInfo = cache.getLocationInfo(locationInfoId);

            if ((locationInfo.getType() == LocationInfo.Type.SEARCH)
                    && (locationInfo.getLocationType() == LocationInfo.SAVED_LOCATION)) {
                savedLocationInfos.add(locationInfo);

                if (locationInfo.isFavorite()) {
                    favoriteLocationsSize++;
                }
            }
        }

        Collections.sort(savedLocationInfos);
    }

    /**
     * Gaining the flag targets index favoriteLocationsSize, losing it targets
     * favoriteLocationsSize - 1. Example: with 3 favorites, favoriting moves the entry to index 3
     * and unfavoriting moves it to index 2. With 0 favorites, unfavoriting yields -1, so
     * changePosition returns without moving or persisting anything.
     */
    @Override
    public void markLocationInfoFavorite(int locationInfoId, boolean favorite) {
        Preconditions.checkArgument(locationInfoId >= 0, "locationInfoId cannot be less then 0, locationInfoId = " + locationInfoId);

        LogUtils.d(TAG, "markLocationInfoFavorite :: locationInfoId = " + locationInfoId + ", favorite = " + favorite);

        LocationInfo locationInfo = cache.getLocationInfo(locationInfoId);

        if (locationInfo == null) {
            LogUtils.e(TAG, "changeLocationInfoNickname :: skipping, there is no location info with such id, locationInfoId = " + locationInfoId);
            return;
        }

        locationInfo.setFavorite(favorite);

        int locationInfoNewPosition = favorite
                ? favoriteLocationsSize
                : favoriteLocationsSize - 1;

        changePosition(locationInfoId, locationInfoNewPosition);
    }

    /**
     * Also accepts an info absent from the cache. Such an info is flagged, turned into a
     * SAVED_LOCATION and inserted at the computed index clamped to 0. A cached info gets the same
     * flag and type changes but is moved with changePosition.
     */
    @Override
    public void markLocationInfoFavorite(LocationInfo locationInfo, int locationInfoId, boolean favorite) {
        Preconditions.checkArgument(locationInfoId >= 0, "locationInfoId cannot be less then 0, locationInfoId = " + locationInfoId);

        LogUtils.d(TAG, "markLocationInfoFavorite :: locationInfoId = " + locationInfoId + ", favorite = " + favorite);

        LocationInfo cachedLocationInfo = cache.getLocationInfo(locationInfoId);

        int locationInfoNewPosition = favorite
                ? favoriteLocationsSize
                : favoriteLocationsSize - 1;

        if (cachedLocationInfo == null) {
            locationInfo.setFavorite(favorite);
            locationInfo.setLocationType(LocationInfo.SAVED_LOCATION);

            addSavedLocationInfo(locationInfo, Math.max(locationInfoNewPosition, 0));
        } else {
            cachedLocationInfo.setFavorite(favorite);
            cachedLocationInfo.setLocationType(LocationInfo.SAVED_LOCATION);

            changePosition(locationInfoId, locationInfoNewPosition);
        }
    }

    /**
     * Persists only this one info. A failure is logged and swallowed, and listeners are not
     * notified because order and positions do not change.
     */
    @Override
    public void changeLocationInfoNickname(int locationInfoId, String nickname) {
        Preconditions.checkArgument(locationInfoId >= 0, "locationInfoId cannot be less then 0, locationInfoId = " + locationInfoId);

        LogUtils.d(TAG, "changeLocationInfoNickname :: locationInfoId = " + locationInfoId + ", nickname = " + nickname);

        LocationInfo locationInfo = cache.getLocationInfo(locationInfoId);

        if (locationInfo == null) {
            LogUtils.e(TAG, "changeLocationInfoNickname :: skipping, there is no location info with such id, locationInfoId = " + locationInfoId);
            return;
        }

        locationInfo.setNickname(nickname);

        Realm realm = Realm.getDefaultInstance();

        try {
            LocationInfoRealm.persist(realm, locationInfo);
        } catch (Exception e) {
            LogUtils.e(TAG, "changeLocationInfoNickname :: error while adding the data to the database ", e);
        } finally {
            realm.close();
        }
    }

    /**
     * Null settings means no feature is excluded from the in-use check: an info that is still
     * current anywhere is kept as a quick location, otherwise it is deleted.
     */
    @Override
    public void removeLocationInfo(int locationInfoId) {
        Preconditions.checkArgument(locationInfoId >= 0, "locationInfoId cannot be less then 0, locationInfoId = " + locationInfoId);

        LocationInfo locationInfo = cache.getLocationInfo(locationInfoId);

        if (locationInfo == null) {
            LogUtils.e(TAG, "removeLocationInfo :: skipping, there is no location info with such id, locationInfoId = " + locationInfoId);
            return;
        }

        removeLocationInfo(locationInfo, null);
    }

    /**
     * Renumbering starts at the smaller of the stored old position and the new index, since
     * entries before it keep their indexes. Example: moving from 5 to 2, or from 2 to 5, renumbers
     * indexes 2 onward.
     */
    @Override
    public void changePosition(int locationInfoId, int locationInfoNewPosition) {
        if (locationInfoNewPosition < 0) {
            LogUtils.w(TAG, "changePosition :: skipping due to locationInfoNewPosition cannot be less than 0; locationInfoNewPosition = " + locationInfoNewPosition);
            return;
        }

        LogUtils.d(TAG, "changePosition :: locationInfoId = " + locationInfoId + ", locationInfoNewPosition = " + locationInfoNewPosition);

        LocationInfo locationInfo = cache.getLocationInfo(locationInfoId);

        if (locationInfo == null) {
            LogUtils.e(TAG, "changePosition :: skipping, there is no location info with such id, locationInfoId = " + locationInfoId);
            return;
        }

        // Assumes the stored position equals the list index. A stored -1 makes renumbering cover
        // every entry.
        int locationInfoOldPosition = locationInfo.getPosition();
        // reordering starts from the lower of the old and new positions
        int resultPosition = locationInfoOldPosition > locationInfoNewPosition
                ? locationInfoNewPosition
                : locationInfoOldPosition;

        // Removing first means the new index counts positions in the list without the entry.
        savedLocationInfos.remove(locationInfo);
        savedLocationInfos.add(locationInfoNewPosition, locationInfo);

        changeLocationPositions(resultPosition);

        LogUtils.d(TAG, "changePosition :: savedLocationInfos = " + savedLocationInfos);
    }

    @Override
    public void registerListener(ISavedLocationInfosEditedListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(ISavedLocationInfosEditedListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public List<LocationInfo> getSavedLocationInfo() {
        return savedLocationInfos;
    }

    /**
     * Listeners are copied under the lock and called outside it, so a callback that registers or
     * unregisters cannot break the iteration.
     */
    private void notifySavedLocationEditListeners() {
        List<ISavedLocationInfosEditedListener> localListeners = new ArrayList<>();

        synchronized (listeners) {
            localListeners.addAll(listeners);
        }

        for (ISavedLocationInfosEditedListener listener : localListeners) {
            listener.onSavedLocationInfosEdited(savedLocationInfos);
        }
    }

    /**
     * Listeners are notified only after the write returns. If persist throws, the Realm is still
     * closed and the exception propagates without any notification.
     */
    private void persistSavedLocations(List<LocationInfo> updatedLocationInfos) {
        LogUtils.d(TAG, "persistSavedLocations :: updatedLocationInfos = " + updatedLocationInfos);

        Realm realm = Realm.getDefaultInstance();

        try {
            LocationInfoRealm.persist(realm, updatedLocationInfos);

            notifySavedLocationEditListeners();
        } finally {
            realm.close();
        }
    }

    /**
     * contains relies on LocationInfo.equals to detect duplicates. position must lie within
     * 0..size, otherwise LinkedList.add throws.
     */
    private void addSavedLocationInfo(@Nonnull LocationInfo locationInfo, int position) {
        if (savedLocationInfos.contains(locationInfo)) {
            LogUtils.e(TAG, "addSavedLocationInfo :: skipping, savedLocationInfos already contains locationInfo, locationInfo = " + locationInfo);
            return;
        }

        LogUtils.d(TAG, "addSavedLocationInfo :: locationInfo = " + locationInfo
                + ", position = " + position
                + ", savedLocationInfos = " + savedLocationInfos);

        savedLocationInfos.add(position, locationInfo);

        changeLocationPositions(position);
    }

    /**
     * Works on a copy because each removal edits savedLocationInfos. Every removal renumbers,
     * persists and notifies once, so n entries give n notifications.
     */
    @Override
    public void removeAllLocations() {
        List<LocationInfo> locationInfos = new ArrayList<>(getSavedLocationInfo());

        for (LocationInfo locationInfo : locationInfos) {
            removeLocationInfo(locationInfo, null);
        }
    }

    /**
     * An info still current for a feature other than except is demoted to a quick location with
     * position -1 and saved again. Otherwise it is deleted from Realm and from the cache. In both
     * cases it then leaves the list.
     */
    private void removeLocationInfo(LocationInfo locationInfo, LocationInfoSettings locationInfoSettings) {
        Realm realm = Realm.getDefaultInstance();

        try {
            if (isLocationInfoUsed(locationInfoSettings, locationInfo.getId())) {
                LogUtils.d(TAG, "removeLocationInfo :: locationInfo is used, " + locationInfo.getName());
                locationInfo.setLocationType(LocationInfo.QUICK_LOCATION);
                locationInfo.setPosition(-1);

                LocationInfoRealm.persist(realm, locationInfo);
            } else {
                LogUtils.d(TAG, "removeLocationInfo :: locationInfo should be removed from the DB " + locationInfo.getName());
                LocationInfoRealm.remove(realm, locationInfo);

                cache.removeLocationInfo(locationInfo.getId()); // remove from the cache
            }
        } finally {
            realm.close();
        }

        // The index is read before removal. If the info was not in the list it is -1, so all
        // remaining entries get renumbered and persisted.
        int reorderingStartPosition = savedLocationInfos.indexOf(locationInfo);

        savedLocationInfos.remove(locationInfo);

        changeLocationPositions(reorderingStartPosition);
    }

    /**
     * Favorites are counted over the whole snapshot, but positions are written and persisted only
     * from reorderingStartPosition on. Example: [A,B,C,D] with start 2 sets C=2 and D=3 and
     * persists [C,D].
     */
    private void changeLocationPositions(int reorderingStartPosition) {
        LogUtils.d(TAG, "changeLocationPositions :: reorderingStartPosition = " + reorderingStartPosition);

        List<LocationInfo> updatedLocationInfos = new ArrayList<>();
        List<LocationInfo> clone = new ArrayList<>(savedLocationInfos.size());
        int favoriteLocationsSize = 0;

        synchronized (savedLocationInfos) {
            clone.addAll(savedLocationInfos);
        }

        for (int i = 0; i < clone.size(); ++i) {
            LocationInfo current = clone.get(i);

            if (current.isFavorite()) {
                favoriteLocationsSize++;
            }

            if (i >= reorderingStartPosition) {
                current.setPosition(i);
                updatedLocationInfos.add(current);
            }
        }

        this.favoriteLocationsSize = favoriteLocationsSize;

        LogUtils.d(TAG, "changeLocationPositions :: after savedLocationInfos = " + savedLocationInfos);

        persistSavedLocations(updatedLocationInfos);
    }

    /**
     * Checks every feature's settings for this id as its current location. except is skipped by
     * identity, not equals. With except null, every feature counts.
     */
    private boolean isLocationInfoUsed(LocationInfoSettings except, int locationInfoId) {
        boolean result = false;
        Iterator<String> identifiers = locationFeatureProvider.getIdentifiers().iterator();

        while (identifiers.hasNext() && !result) {
            LocationInfoSettings locationInfoSettings
                    = locationFeatureProvider.getLocationFeature(identifiers.next()).getLocationInfoSettings();

            if ((except == null || locationInfoSettings != except)
                    && locationInfoId == locationInfoSettings.getCurrentLocationInfoId()) {
                result = true;
                break;
            }
        }

        return result;
    }

}
