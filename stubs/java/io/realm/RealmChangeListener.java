/*
 * Stand-in for Realm's listener type (the real Realm needs its native engine, which loads only on
 * Android; this in-memory stand-in is described in Realm.java).
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
