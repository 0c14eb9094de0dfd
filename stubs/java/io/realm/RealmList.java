/*
 * Stand-in for Realm's list of linked objects (the real Realm needs its native engine, which loads
 * only on Android; this in-memory stand-in is described in Realm.java). A new list is a plain
 * list; a stored object's list is managed: adding to it needs a write transaction and stores the
 * added object.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {

    final List<E> items = new ArrayList<>();
    private final RealmStore store;

    public RealmList() {
        this(null);
    }

    RealmList(RealmStore store) {
        this.store = store;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, E element) {
        if (store == null) {
            items.add(index, element);
        } else {
            store.addToList(this, index, element);
        }
        modCount++;
    }
}
