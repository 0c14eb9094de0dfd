package com.valdara.android.radar.data.realm;

import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.logging.LogUtils;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Realm migration for the main schema. Only an old version of 5 is handled; for any other old
 * version migrate changes nothing.
 */
public class AppMainRealmSchemaMigration implements RealmMigration {

    private final String tag = getClass().getSimpleName();

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        LogUtils.d(tag, "migrate :: realm = " + realm + ", oldVersion = " + oldVersion + ", newVersion = " + newVersion);

        final RealmSchema schema = realm.getSchema();

        // Migrate from schema version 5: remove the field 'pushNotificationType' from the PushNotificationInfo
        // object and add the field 'enabledNotificationTypes' as the list of 'NotificationTypeRealm' objects
        if (oldVersion == 5) {

            // create new Realm object for storing push notification types as string values
            schema.create(NotificationTypeRealm.class.getSimpleName())
                    .addField("notificationTypeStr", String.class);

            // add new field 'enabledNotificationTypes' where to store all enabled notifications
            schema.get(PushNotificationInfoRealm.class.getSimpleName())
                    .addRealmListField("enabledNotificationTypes", schema.get(NotificationTypeRealm.class.getSimpleName()))
                    .addField("isFollowMe", boolean.class)
                    .addField("isEnabled", boolean.class)
                    .transform(new RealmObjectSchema.Function() {
                        // Runs once for each existing PushNotificationInfoRealm row. The fields it
                        // sets must already exist, so the transform has to stay after the addField
                        // calls.
                        @Override
                        public void apply(DynamicRealmObject object) {
                            // the follow me flag is a new field, so it starts as false
                            object.setBoolean("isFollowMe", false);
                            // existing push notification info is treated as enabled
                            object.setBoolean("isEnabled", true);

                            // Each migrated row gets its own new NotificationTypeRealm object, so
                            // n old rows produce n type objects, each holding SEVERE_WEATHER.
                            DynamicRealmObject notificationTypeObject =
                                    realm.createObject(NotificationTypeRealm.class.getSimpleName());

                            notificationTypeObject.setString(
                                    "notificationTypeStr",
                                    PushNotificationInfo.NotificationType.SEVERE_WEATHER.toString()
                            );

                            // Linking the object through the list is what makes SEVERE_WEATHER the
                            // one enabled type after migration.
                            object.getList("enabledNotificationTypes").add(notificationTypeObject);
                        }
                    })
                    .removeField("pushNotificationType");

            // No transform runs here, so existing locations keep Realm's default values for
            // timeStamp and city.
            schema.get(LocationInfoRealm.class.getSimpleName())
                    .addField("timeStamp", long.class)
                    .addField("city", String.class);
        }
    }

    @SuppressWarnings("unused")
    private void dumpSchemaContent(RealmSchema schema) {

        LogUtils.d(tag, "dumpSchemaContent :: ========== START ==========");

        for (RealmObjectSchema objectSchema : schema.getAll()) {
            LogUtils.d(tag, "class [" + objectSchema.getClassName() + "], fields:");

            for (String fName : objectSchema.getFieldNames()) {
                LogUtils.d(tag, "\t-> field [" + fName + "] of type [" + objectSchema.getFieldType(fName) + "]");
            }
        }

        LogUtils.d(tag, "dumpSchemaContent :: ========== END ==========");
    }
}
