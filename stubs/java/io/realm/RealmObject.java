/*
 * Stand-in for Realm's model base class (the real Realm needs its native engine, which loads only
 * on Android; this in-memory stand-in is described in Realm.java). A stored object is managed by
 * the store that holds it; a new one is unmanaged until copied in.
 */
package io.realm;

public abstract class RealmObject {

    /** The store holding this object, or null while it is unmanaged or after deletion. */
    transient RealmStore store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm.");
        }
        store.delete(this);
    }
}
