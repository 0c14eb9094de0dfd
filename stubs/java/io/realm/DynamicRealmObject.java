/*
 * Stand-in for Realm's untyped row used by migrations (the real Realm needs its native engine,
 * which loads only on Android; this in-memory stand-in is described in Realm.java and
 * DynamicRealm.java). Only fields its class schema has can be set.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {

    private final RealmObjectSchema schema;
    final Map<String, Object> values = new HashMap<>();

    DynamicRealmObject(RealmObjectSchema schema) {
        this.schema = schema;
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        schema.checkField(fieldName);
        return (RealmList<DynamicRealmObject>) values.get(fieldName);
    }

    private void set(String fieldName, Object value) {
        schema.checkField(fieldName);
        values.put(fieldName, value);
    }
}
