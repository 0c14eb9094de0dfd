/*
 * Maps location records between the app's LocationInfo model and a Realm table keyed by an integer
 * id, and offers static helpers to save, delete and query them. Saving converts each LocationInfo
 * through fromLocationInfo inside a write transaction and upserts it by id. Reading queries the
 * table and turns each stored row back into a LocationInfo with toLocationInfo. Records not yet
 * persisted get a fresh id from a process-wide counter, seeded once from the highest stored id and
 * shared by both persist overloads and every Realm instance. Every static helper that takes a
 * Realm needs an open one and throws IllegalArgumentException for a null or closed instance.
 */
package com.valdara.android.radar.data.realm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.logging.LogUtils;

import io.realm.LocationInfoRealmRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * LocationInfoRealm class is a realm bean representing LocationInfo object
 */
@SuppressWarnings("unused")
public class LocationInfoRealm extends RealmObject implements LocationInfoRealmRealmProxyInterface {

    /**
     * Log tag used by every log call in the static helpers.
     */
    private static final String TAG = LocationInfoRealm.class.getSimpleName();

    /**
     * id is the primary key, so copyToRealmOrUpdate replaces a stored row with the same id instead
     * of adding a second one, and the remove and retrieve queries match on it.
     */
    @PrimaryKey
    private int id;
    private double latitude;
    private double longitude;
    private String name;
    private String country;
    private String countryCode;
    private String stateName;
    private String zipCode;
    private String nickname;
    /**
     * The favorite and recent queries filter on this value, and fromLocationInfo checks it to
     * decide whether position is kept.
     */
    private int locationType;
    /**
     * Holds the numeric id of LocationInfo.Type rather than the enum; it is written from
     * getType().getId() and read back through LocationInfo.Type.valueOf.
     */
    private int type;
    /**
     * Sort key for the favorite and recent lists; fromLocationInfo writes -1 here for quick
     * locations.
     */
    private int position;
    private boolean isFavorite;
    private long timeStamp;
    private String city;

    /**
     * Session unique identifier of the last persisted {@link LocationInfo}
     */
    private static final AtomicInteger MAX_PERSISTED_LOCATION_INFO_ID = new AtomicInteger(-1);

    // Default RealmObject constructor
    public LocationInfoRealm() {
        // When Realm creates its proxy subclass for a managed object, this links the instance to
        // its database context; a plain new LocationInfoRealm() skips it and stays an unmanaged
        // in-memory object.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        // Getters and setters go through the realmGet$/realmSet$ accessors rather than the fields,
        // so the managed proxy subclass that overrides those accessors reads and writes the
        // database, while an unmanaged instance uses the plain fields.
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public String getCountryCode() {
        return realmGet$countryCode();
    }

    public void setCountryCode(String countryCode) {
        realmSet$countryCode(countryCode);
    }

    public String getStateName() {
        return realmGet$stateName();
    }

    public void setStateName(String stateName) {
        realmSet$stateName(stateName);
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public String getZipCode() {
        return realmGet$zipCode();
    }

    public void setZipCode(String zipCode) {
        realmSet$zipCode(zipCode);
    }

    public int getLocationType() {
        return realmGet$locationType();
    }

    public void setLocationType(int locationType) {
        realmSet$locationType(locationType);
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public int getPosition() {
        return realmGet$position();
    }

    public void setPosition(int position) {
        realmSet$position(position);
    }

    public boolean isFavorite() {
        return realmGet$isFavorite();
    }

    public void setFavorite(boolean favorite) {
        realmSet$isFavorite(favorite);
    }

    public long getTimeStamp() {
        return realmGet$timeStamp();
    }

    public void setTimeStamp(long timeStamp) {
        realmSet$timeStamp(timeStamp);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    /**
     * Converts given {@code LocationInfo} into {@code LocationInfoRealm}
     *
     * @param locationInfo {@code LocationInfo}
     * @return {@code LocationInfoRealm}
     */
    @Nullable
    public static LocationInfoRealm fromLocationInfo(LocationInfo locationInfo) {
        // Null input gives null; persist never passes null here because it filters null entries
        // first.
        if (locationInfo == null) {
            return null;
        }

        // The result is unmanaged and reaches storage only when persist hands it to
        // copyToRealmOrUpdate.
        LocationInfoRealm locationInfoRealm = new LocationInfoRealm();
        locationInfoRealm.setId(locationInfo.getId());
        locationInfoRealm.setName(locationInfo.getName());
        locationInfoRealm.setCountry(locationInfo.getCountry());
        locationInfoRealm.setCountryCode(locationInfo.getCountryCode());
        locationInfoRealm.setStateName(locationInfo.getStateName());
        locationInfoRealm.setLatitude(locationInfo.getLatitude());
        locationInfoRealm.setLongitude(locationInfo.getLongitude());
        locationInfoRealm.setNickname(locationInfo.getNickname());
        locationInfoRealm.setLocationType(locationInfo.getLocationType());
        locationInfoRealm.setZipCode(locationInfo.getZipCode());
        // getType() must not be null here, since only its numeric id is stored.
        locationInfoRealm.setType(locationInfo.getType().getId());
        locationInfoRealm.setFavorite(locationInfo.isFavorite());
        // Locations of type 1 are stored without a position
        locationInfoRealm.setPosition(
                (locationInfo.getLocationType() == LocationInfo.QUICK_LOCATION)
                        ? -1 : locationInfo.getPosition());
        locationInfoRealm.setTimeStamp(locationInfo.getTimeStamp());
        locationInfoRealm.setCity(locationInfo.getCity());

        return locationInfoRealm;
    }

    /**
     * Transforms itself to {@link LocationInfo}
     *
     * @return {@link LocationInfo} representation of the object
     */
    public LocationInfo toLocationInfo() {
        // Copies each stored field into a new LocationInfo through its builder, so the caller gets
        // a plain model object rather than this row; a quick location comes back with position -1.
        return new LocationInfo.Builder().id(getId())
                .name(getName())
                .country(getCountry())
                .city(getCity())
                .countryCode(getCountryCode())
                .stateName(getStateName())
                .latitude(getLatitude())
                .longitude(getLongitude())
                .nickname(getNickname())
                .locationType(getLocationType())
                .zipCode(getZipCode())
                .type(LocationInfo.Type.valueOf(getType()))
                .position(getPosition())
                .favorite(isFavorite())
                .timeStamp(getTimeStamp())
                .build();
    }

    /**
     * Add given  {@code locationInfo} to Realm DB
     *
     * Note: for most of the cases {@code persist(realm, Collection<LocationInfo>)} is preferred
     *
     * @param realm Realm instance
     * @param locationInfo location to be added
     */
    public static void persist(@NonNull Realm realm, @Nullable LocationInfo locationInfo) {
        // These checks run before beginTransaction, so an invalid Realm fails without opening a
        // write.
        if (realm == null) {
            throw new IllegalArgumentException("Realm cannot be null");
        }

        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }

        if (locationInfo == null) {
            LogUtils.w(TAG, "persist :: realm = " + realm
                    + "; skipping, location info is null");
            return;
        }

        LogUtils.d(TAG, "persist :: realm = " + realm
                + ", locationInfo = " + locationInfo);

        // Id assignment, conversion and the write share one transaction, so a RuntimeException in
        // any of them leaves storage unchanged.
        realm.beginTransaction();

        try {
            // Must run before fromLocationInfo, because the conversion copies locationInfo's id;
            // the new id is also written back into the caller's object. Example: with the counter
            // freshly seeded from a highest stored id of 7, a new location gets id 8 and is
            // upserted under 8.
            initLocationInfoIdIfNotPersisted(realm, locationInfo);
            LocationInfoRealm locationInfoRealm = fromLocationInfo(locationInfo);
            realm.copyToRealmOrUpdate(locationInfoRealm);

            realm.commitTransaction();
        } catch (RuntimeException e) {
            // Cancelling ends the open write so the Realm is not left inside a transaction; the
            // exception then reaches the caller unchanged.
            realm.cancelTransaction();
            throw e;
        }
    }

    /**
     * Add given  {@code locationInfoList}
     *
     * @param realm Realm instance
     * @param locationInfoList {@code LocationInfo} list
     */
    public static void persist(@NonNull Realm realm,
                               @Nullable Collection<LocationInfo> locationInfoList) {
        if (realm == null) {
            throw new IllegalArgumentException("Realm cannot be null");
        }
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }

        // Null or empty input returns before any transaction and, unlike the single-item overload,
        // without logging.
        if (locationInfoList == null || locationInfoList.isEmpty()) {
            return;
        }

        LogUtils.d(TAG, "persist :: realm = " + realm
                + ", locationInfoList = " + locationInfoList);

        // One transaction covers the whole batch, so either every non-null entry is written or, on
        // a RuntimeException, none is.
        realm.beginTransaction();

        try {
            List<LocationInfoRealm> locationInfoRealmList = new ArrayList<>();
            for (LocationInfo locationInfo : locationInfoList) {
                if (locationInfo == null) {
                    // Null entries are skipped, so the list written may be shorter than the input.
                    continue;
                }

                // Unsaved entries take counter values in iteration order; three new entries on a
                // counter seeded at 4 get 5, 6 and 7. The ids set on the LocationInfo objects and
                // the counter advance are not undone if the transaction is cancelled.
                initLocationInfoIdIfNotPersisted(realm, locationInfo);

                LocationInfoRealm locationInfoRealm = fromLocationInfo(locationInfo);
                locationInfoRealmList.add(locationInfoRealm);
            }

            // Upserts the whole list in one call, matching existing rows by id.
            realm.copyToRealmOrUpdate(locationInfoRealmList);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        }
    }

    /**
     * Removes given {@code locationInfo} from actual Realm DB
     *
     * @param realm Realm DB instance
     * @param locationInfo location to be removed
     */
    public static void remove(@NonNull Realm realm,
                               @Nullable LocationInfo locationInfo) {
        if (realm == null) {
            throw new IllegalArgumentException("Realm cannot be null");
        }
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }

        if (locationInfo == null) {
            LogUtils.w(TAG, "remove :: realm = " + realm
                    + ", skipping, location info is null");
            return;
        }

        // An entry without a persisted id cannot match a stored row, so no query is run.
        if (!locationInfo.isPersisted()) {
            LogUtils.w(TAG, "remove :: realm = " + realm
                    +  ", locationInfo = " + locationInfo
                    + "; skipping, location info is not persisted in the storage");
            return;
        }

        LogUtils.d(TAG, "remove :: realm = " + realm
                + ", locationInfo = " + locationInfo);

        // id is the primary key, so it identifies the stored location
        LocationInfoRealm actualInStorage = realm.where(LocationInfoRealm.class)
                    .equalTo("id", Integer.valueOf(locationInfo.getId()))
                    .findFirst();
        // The lookup runs outside any transaction; only the delete itself opens a write.
        if (actualInStorage != null) {
            realm.beginTransaction();
            actualInStorage.deleteFromRealm();
            realm.commitTransaction();
        } else {
            LogUtils.w(TAG, "remove :: realm = " + realm
                    + ", locationInfo = " + locationInfo
                    + "; failed, given location is not found in storage");
        }
    }

    /**
     * Returns a LocationInfo built from the row with this id, or null when no row has it.
     */
    @Nullable
    public static LocationInfo retrieve(@NonNull Realm realm, int locationId) {
        if (realm == null) {
            throw new IllegalArgumentException("Realm cannot be null");
        }
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }

        LogUtils.d(TAG, "retrieve :: id = " + locationId);

        // Matching on the primary key yields at most one row.
        LocationInfoRealm actualInStorage = realm.where(LocationInfoRealm.class)
                .equalTo("id", Integer.valueOf(locationId))
                .findFirst();

        if (actualInStorage != null) {
            return actualInStorage.toLocationInfo();
        } else {
            return null;
        }
    }

    /**
     * Returns every stored location, converted one by one; no sort is applied, so the order is
     * whatever Realm returns. Empty storage gives an empty list, never null.
     */
    @NonNull
    public static List<LocationInfo> retrieveAll(@NonNull Realm realm) {
        if (realm == null) {
            throw new IllegalArgumentException("Realm cannot be null");
        }
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }

        LogUtils.d(TAG, "retrieveAll :: realm = " + realm);

        List<LocationInfo> result = new ArrayList<>();

        List<LocationInfoRealm> locationInfoRealmList = realm.where(LocationInfoRealm.class)
                .findAll();

        if (locationInfoRealmList != null) {
            for (LocationInfoRealm realmInstance : locationInfoRealmList) {
                result.add(realmInstance.toLocationInfo());
            }
        }

        return result;
    }

    /**
     * Returns favorites of one locationType ordered by ascending position, as a converted copy
     * that is empty when nothing matches.
     */
    @NonNull
    public static List<LocationInfo> retrieveAllFavoriteLocations(@NonNull Realm realm) {
        if (realm == null) {
            throw new IllegalArgumentException("Realm cannot be null");
        }
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }

        LogUtils.d(TAG, "retrieveAllFavoriteLocations :: realm = " + realm);

        List<LocationInfo> result = new ArrayList<>();

        // Both filters apply together: locationType must equal the single listed value and
        // isFavorite must be true.
        List<LocationInfoRealm> favoriteLocations = realm.where(LocationInfoRealm.class)
                .in("locationType",
                        new Integer[]{Integer.valueOf(2)})
                .equalTo("isFavorite", Boolean.valueOf(true))
                .findAllSorted("position", Sort.ASCENDING);

        for (LocationInfoRealm favoriteLocation : favoriteLocations) {
            result.add(favoriteLocation.toLocationInfo());
        }

        return result;
    }

    /**
     * Same query as retrieveAllFavoriteLocations but with isFavorite false, so the two lists never
     * share a row and together cover that locationType.
     */
    @NonNull
    public static List<LocationInfo> retrieveAllRecentLocations(@NonNull Realm realm) {
        if (realm == null) {
            throw new IllegalArgumentException("Realm cannot be null");
        }

        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }

        LogUtils.d(TAG, "retrieveAllRecentLocations :: realm = " + realm);

        List<LocationInfo> result = new ArrayList<>();

        RealmResults<LocationInfoRealm> recentLocations = realm
                .where(LocationInfoRealm.class)
                .in("locationType",
                        new Integer[]{Integer.valueOf(2)})
                .equalTo("isFavorite", Boolean.valueOf(false))
                .findAllSorted("position", Sort.ASCENDING);

        for (LocationInfoRealm recentLocation : recentLocations) {
            result.add(recentLocation.toLocationInfo());
        }

        return result;
    }

    /**
     * Sets the id field for the given not persisted {@link LocationInfo}
     *
     * @param realm {@link Realm} instance
     * @param locationInfo {@link LocationInfo} instance
     */
    private static void initLocationInfoIdIfNotPersisted(@NonNull Realm realm,
                                                 @NonNull LocationInfo locationInfo) {
        // Already persisted entries keep their id, so persisting them again updates the existing
        // row.
        if (!locationInfo.isPersisted()) {
            // Seeds the counter from storage on first use; afterwards the counter alone decides
            // new ids.
            initMaxPersistedLocationInfoIfNecessary(realm);
            // incrementAndGet returns the value after adding one, so each new id is one above the
            // highest id handed out or stored.
            locationInfo.setId(MAX_PERSISTED_LOCATION_INFO_ID.incrementAndGet());
        }
    }

    /**
     * Initializes the value of {@link #MAX_PERSISTED_LOCATION_INFO_ID}
     * from the highest stored id if it is not set yet
     *
     * @param realm {@link Realm} instance
     */
    private static void initMaxPersistedLocationInfoIfNecessary(@NonNull Realm realm) {
        // Check if we already initialized this field during this session
        if (-1 != MAX_PERSISTED_LOCATION_INFO_ID.get()) {
            return;
        }

        // -1 means not yet loaded in this process. On an empty table max("id") gives null, which
        // becomes 0, so the first new id is 1; stored ids 3 and 9 set the counter to 9 and the
        // next new location gets 10.
        int prevVal;
        boolean isUpdated;
        do {
            prevVal = MAX_PERSISTED_LOCATION_INFO_ID.get();
            Number newVal = realm.where(LocationInfoRealm.class)
                    .max("id");
            if (newVal == null) {
                newVal = 0;
            }
            // compareAndSet succeeds only if the counter still holds the value read at the top of
            // this pass; otherwise the loop reads it again and retries.
            isUpdated = MAX_PERSISTED_LOCATION_INFO_ID.compareAndSet(prevVal, newVal.intValue());
        } while (!isUpdated);
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isFavorite() {
        return isFavorite;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public int realmGet$locationType() {
        return locationType;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public String realmGet$stateName() {
        return stateName;
    }

    @Override
    public long realmGet$timeStamp() {
        return timeStamp;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$zipCode() {
        return zipCode;
    }

    /**
     * Setters write only this object's field; an unmanaged instance reaches the database only when
     * persist copies it in.
     */
    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$countryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$locationType(int locationType) {
        this.locationType = locationType;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$position(int position) {
        this.position = position;
    }

    @Override
    public void realmSet$stateName(String stateName) {
        this.stateName = stateName;
    }

    @Override
    public void realmSet$timeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$zipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
