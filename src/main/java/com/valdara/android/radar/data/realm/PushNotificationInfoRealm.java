/*
 * Stores a push notification setting in Realm and converts it to and from the domain
 * PushNotificationInfo. Every static operation first checks the Realm it is given. It then writes,
 * deletes or queries rows by id, by location type, by follow-me flag or by location id. Query
 * results are mapped back through toPushNotificationInfo. On a first persist, persist gives the
 * info a new id from a process-wide counter. The counter is seeded once from the largest stored
 * id, and the row is then upserted inside its own transaction.
 */
package com.valdara.android.radar.data.realm;

import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.logging.LogUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RealmClass
public class PushNotificationInfoRealm extends RealmObject {

    private static final String TAG = PushNotificationInfoRealm.class.getSimpleName();

    // Highest id handed out so far; -1 until it is read from the storage
    private static final AtomicInteger MAX_PERSISTED_PUSH_NOTIFICATION_INFO_ID = new AtomicInteger(-1);

    /**
     * Primary key, so copyToRealmOrUpdate in persist overwrites the row with the same id instead
     * of adding a second one.
     */
    @PrimaryKey
    private int id;

    /**
     * Link to the stored location. The nested queries on "locationInfoRealm.type" and
     * "locationInfoRealm.id" go through this field, so renaming it breaks them.
     */
    private LocationInfoRealm locationInfoRealm;

    private RealmList<NotificationTypeRealm> enabledNotificationTypes;

    private boolean isEnabled;

    /**
     * Queried by the literal field name "isFollowMe" in retrieveAll(Realm, boolean), so that
     * string must follow any rename.
     */
    private boolean isFollowMe;

    //region [Storage operations]
    public static void persist(Realm realm, PushNotificationInfo pushNotificationInfo) {
        // A null or closed Realm is a caller error and throws, whereas a null info is only logged
        // and ignored.
        if (realm == null) {
            throw new IllegalArgumentException("Realm cannot be null");
        }
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }

        if (pushNotificationInfo == null) {
            LogUtils.w(TAG, "persist :: realm = " + realm + "; " +
                    "skipping, push notification info is null");
            return;
        }
        LogUtils.d(TAG, "persist :: realm = " + realm + ", pushNotificationInfo = " + pushNotificationInfo);

        realm.beginTransaction();
        try {
            // Id assignment runs before the upsert and writes the new id into the caller's object.
            // The caller can therefore read the assigned id after persist returns.
            initPushNotificationInfoIdIfNotPersisted(realm, pushNotificationInfo);
            realm.copyToRealmOrUpdate(fromPushNotificationInfo(pushNotificationInfo));
            realm.commitTransaction();
        } catch (RuntimeException e) {
            // On any runtime failure the write is cancelled, so the Realm is not left inside an
            // open transaction, and the exception is rethrown.
            realm.cancelTransaction();
            throw e;
        }
    }

    public static PushNotificationInfo retrieve(Realm realm, int id) {
        if (realm == null) {
            throw new IllegalArgumentException("Realm cannot be null");
        }
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }
        LogUtils.d(TAG, "retrieve :: realm = " + realm + ", id = " + id);

        // Lookup by primary key. It yields at most one row, and null is returned when no row has
        // this id.
        PushNotificationInfoRealm pushNotificationInfoRealm = realm.where(PushNotificationInfoRealm.class)
                .equalTo("id", id)
                .findFirst();
        return pushNotificationInfoRealm != null
                ? pushNotificationInfoRealm.toPushNotificationInfo()
                : null;
    }

    public static List<PushNotificationInfo> retrieveAll(Realm realm) {
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }
        LogUtils.d(TAG, "retrieveAll :: realm = " + realm);

        // Every stored row is mapped to a new PushNotificationInfo. The list is empty when nothing
        // is stored.
        List<PushNotificationInfo> pushNotificationInfoList = new ArrayList<>();
        RealmResults<PushNotificationInfoRealm> pushNotificationInfoRealmList =
                realm.where(PushNotificationInfoRealm.class)
                        .findAll();
        for (PushNotificationInfoRealm pushNotificationInfoRealm : pushNotificationInfoRealmList) {
            pushNotificationInfoList.add(pushNotificationInfoRealm.toPushNotificationInfo());
        }
        return pushNotificationInfoList;
    }

    public static List<PushNotificationInfo> retrieveAll(Realm realm, LocationInfo.Type type) {
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }
        LogUtils.d(TAG, "retrieveAll :: realm = " + realm + ", type = " + type);

        List<PushNotificationInfo> pushNotificationInfoList = new ArrayList<>();
        // Compares the linked location's type column with type.getId(), so the stored type id and
        // the enum's id must agree.
        RealmResults<PushNotificationInfoRealm> pushNotificationInfoRealmList =
                realm.where(PushNotificationInfoRealm.class)
                        .equalTo("locationInfoRealm.type", type.getId())
                        .findAll();
        for (PushNotificationInfoRealm pushNotificationInfoRealm : pushNotificationInfoRealmList) {
            pushNotificationInfoList.add(pushNotificationInfoRealm.toPushNotificationInfo());
        }
        return pushNotificationInfoList;
    }

    public static List<PushNotificationInfo> retrieveAll(Realm realm, boolean followMe) {
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }

        List<PushNotificationInfo> pushNotificationInfoList = new ArrayList<>();
        // Keeps only the rows whose follow-me flag equals the argument.
        RealmResults<PushNotificationInfoRealm> pushNotificationInfoRealmList =
                realm.where(PushNotificationInfoRealm.class)
                    .equalTo("isFollowMe", followMe)
                    .findAll();
        for (PushNotificationInfoRealm pushNotificationInfoRealm : pushNotificationInfoRealmList) {
            pushNotificationInfoList.add(pushNotificationInfoRealm.toPushNotificationInfo());
        }
        return pushNotificationInfoList;
    }

    public static void remove(Realm realm, PushNotificationInfo pushNotificationInfo) {
        if (realm == null) {
            throw new IllegalArgumentException("Realm cannot be null");
        }
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }

        if (pushNotificationInfo == null) {
            LogUtils.w(TAG, "remove :: realm = " + realm + "; " +
                    "skipping, push notification info is null");
            return;
        }
        // Only an info that reports itself as persisted has a row to delete, so the others return
        // here before any transaction is opened.
        if (!pushNotificationInfo.isPersisted()) {
            LogUtils.w(TAG, "remove :: realm = " + realm +
                    ", pushNotificationInfo = " + pushNotificationInfo + ";" +
                    " skipping, push notification info is not persisted in the storage");
            return;
        }
        LogUtils.d(TAG, "remove :: realm = " + realm + ", pushNotificationInfo = "
                + pushNotificationInfo);

        // The lookup runs inside the transaction. When the id is no longer stored, nothing is
        // deleted and the empty transaction is still committed.
        realm.beginTransaction();
        PushNotificationInfoRealm storedPushNotificationInfoRealm = realm.where(PushNotificationInfoRealm.class)
                .equalTo("id",  pushNotificationInfo.getId())
                .findFirst();
        if (storedPushNotificationInfoRealm != null) {
            storedPushNotificationInfoRealm.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    public static boolean isPushLocationAvailable(Realm realm, final LocationInfo locationInfo) {
        if (realm == null) {
            throw new IllegalArgumentException("Realm cannot be null");
        }
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }
        if (locationInfo == null) {
            LogUtils.w(TAG, "isPushLocationAvailable :: realm = " + realm + "; " +
                    "skipping, LocationInfo is null");
            return false;
        }

        // True only when exactly one row links to this location's id. Zero rows and two or more
        // rows both give false.
        return realm.where(PushNotificationInfoRealm.class)
                .equalTo("locationInfoRealm.id", locationInfo.getId())
                .count() == 1L;
    }

    public static PushNotificationInfo getPushNotificationInfo(Realm realm, final LocationInfo locationInfo) {
        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }
        PushNotificationInfo pushNotificationInfo = null;
        // Returns the mapping of the first row linked to the location's id, or null when no row
        // links to it.
        PushNotificationInfoRealm pushNotificationInfoRealm = realm.where(PushNotificationInfoRealm.class)
                .equalTo("locationInfoRealm.id", locationInfo.getId())
                .findFirst();
        if (pushNotificationInfoRealm != null) {
            pushNotificationInfo = pushNotificationInfoRealm.toPushNotificationInfo();
        }

        return pushNotificationInfo;
    }
    //endregion

    //region [Helper utils]
    private static void initPushNotificationInfoIdIfNotPersisted(
            Realm realm, PushNotificationInfo pushNotificationInfo) {
        // Persisted infos keep their id, so the upsert updates their existing row. Only
        // unpersisted ones take the next counter value.
        if (!pushNotificationInfo.isPersisted()) {
            initMaxPersistedPushNotificationInfoIfNecessary(realm);
            pushNotificationInfo.setId(MAX_PERSISTED_PUSH_NOTIFICATION_INFO_ID.incrementAndGet());
        }
    }

    private static void initMaxPersistedPushNotificationInfoIfNecessary(Realm realm) {
        // Once seeded, the counter is no longer -1 and storage is not queried again.
        if (-1 != MAX_PERSISTED_PUSH_NOTIFICATION_INFO_ID.get()) return;

        boolean updated = false;
        int expectedId = MAX_PERSISTED_PUSH_NOTIFICATION_INFO_ID.get();
        // Compare-and-set loop: the max id is written only if the counter still holds the expected
        // value. Otherwise the expected value is re-read and the query retried.
        do {
            Number result =
                    realm.where(PushNotificationInfoRealm.class).max("id");
            // max returns null on an empty table. In that case 0 is used, so the counter goes from
            // -1 to 0 and incrementAndGet in the caller yields 1.
            int newId = result != null ? result.intValue() : 0;
            updated = MAX_PERSISTED_PUSH_NOTIFICATION_INFO_ID.compareAndSet(expectedId, newId);
            if (!updated) {
                expectedId = MAX_PERSISTED_PUSH_NOTIFICATION_INFO_ID.get();
            }
        } while (!updated);
    }
    //endregion

    //region [PushNotificationInfo mapping]
    public static PushNotificationInfoRealm fromPushNotificationInfo(PushNotificationInfo pushNotificationInfo) {
        // Builds a new standalone object; persist hands it to copyToRealmOrUpdate to create or
        // replace the stored row.
        PushNotificationInfoRealm pushNotificationInfoRealm = new PushNotificationInfoRealm();
        pushNotificationInfoRealm.setId(pushNotificationInfo.getId());
        List<PushNotificationInfo.NotificationType> enabledNotificationTypes = new ArrayList<>();
        // The domain object fills the passed list rather than returning one.
        pushNotificationInfo.getEnabledNotificationTypes(enabledNotificationTypes);
        RealmList<NotificationTypeRealm> enabledNotificationTypeRealmList = new RealmList<>();
        for (PushNotificationInfo.NotificationType enabledNotificationType : enabledNotificationTypes) {
            enabledNotificationTypeRealmList.add(new NotificationTypeRealm(enabledNotificationType));
        }
        pushNotificationInfoRealm.setEnabledNotificationTypes(enabledNotificationTypeRealmList);
        // The location is converted through LocationInfoRealm and embedded as the linked object.
        pushNotificationInfoRealm.setLocationInfoRealm(
                LocationInfoRealm.fromLocationInfo(pushNotificationInfo.getLocationInfo()));
        pushNotificationInfoRealm.setEnabled(pushNotificationInfo.isEnabled());
        pushNotificationInfoRealm.setFollowMe(pushNotificationInfo.isFollowMe());
        return pushNotificationInfoRealm;
    }

    public PushNotificationInfo toPushNotificationInfo() {
        PushNotificationInfo pushNotificationInfo = new PushNotificationInfo();
        pushNotificationInfo.setId(getId());
        RealmList<NotificationTypeRealm> enabledNotificationTypeRealmList = getEnabledNotificationTypes();
        // The array is sized to the stored list and filled in the same order. All types are then
        // enabled in a single call.
        PushNotificationInfo.NotificationType[] enabledNotificationTypes =
                new PushNotificationInfo.NotificationType[enabledNotificationTypeRealmList.size()];
        for (int i = 0; i < enabledNotificationTypes.length; i++) {
            enabledNotificationTypes[i] = enabledNotificationTypeRealmList.get(i).toNotificationType();
        }
        pushNotificationInfo.enableNotificationTypes(enabledNotificationTypes);
        LocationInfoRealm locationInfoRealm = getLocationInfoRealm();
        // A row with no linked location maps to a null location instead of calling toLocationInfo
        // on null.
        pushNotificationInfo.setLocationInfo(locationInfoRealm == null
                ? null
                : locationInfoRealm.toLocationInfo());
        pushNotificationInfo.setEnabled(isEnabled());
        pushNotificationInfo.setFollowMe(isFollowMe());
        return pushNotificationInfo;
    }
    //endregion

    //region [Class: Getters / Setters]
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public LocationInfoRealm getLocationInfoRealm() {
        return locationInfoRealm;
    }

    public void setLocationInfoRealm(LocationInfoRealm locationInfoRealm) {
        this.locationInfoRealm = locationInfoRealm;
    }

    public RealmList<NotificationTypeRealm> getEnabledNotificationTypes() {
        return enabledNotificationTypes;
    }

    public void setEnabledNotificationTypes(
            RealmList<NotificationTypeRealm> enabledNotificationTypes) {
        this.enabledNotificationTypes = enabledNotificationTypes;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isFollowMe() {
        return isFollowMe;
    }

    public void setFollowMe(boolean followMe) {
        isFollowMe = followMe;
    }
    //endregion
}
