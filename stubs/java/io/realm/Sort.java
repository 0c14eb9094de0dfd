/*
 * Stand-in for Realm's sort order (the real Realm needs its native engine, which loads only on
 * Android; this in-memory stand-in is described in Realm.java).
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
