/*
 * Stand-in for Realm's untyped view used by migrations (the real Realm needs its native engine,
 * which loads only on Android; this in-memory stand-in is described in Realm.java). It works on
 * its own schema of named classes and rows; the in-memory store never runs a migration.
 */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public DynamicRealmObject createObject(String className) {
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class '" + className + "' does not exist.");
        }
        return objectSchema.newRow();
    }
}
