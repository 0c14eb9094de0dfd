/*
 * Stand-in for Realm's migration type (the real Realm needs its native engine, which loads only on
 * Android). The in-memory store starts empty at the configured schema version, so it never has an
 * older version to migrate from.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
