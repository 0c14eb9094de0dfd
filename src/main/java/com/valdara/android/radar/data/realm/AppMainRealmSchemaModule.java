/*
 * Declares the six Realm model classes that make up the app's main Realm schema, listed in the
 * annotation's classes array.
 */
package com.valdara.android.radar.data.realm;

import io.realm.annotations.RealmModule;

@RealmModule(
        classes = {
                LocationInfoRealm.class, LayerGroupModelRealm.class,
                LayerModelRealm.class, SubLayerGroupModelRealm.class,
                PushNotificationInfoRealm.class, NotificationTypeRealm.class
        }
)

public class AppMainRealmSchemaModule {
}
