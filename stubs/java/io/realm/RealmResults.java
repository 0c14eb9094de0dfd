/*
 * Stand-in for Realm's live query results (the real Realm needs its native engine, which loads
 * only on Android; this in-memory stand-in is described in Realm.java). The query runs again
 * whenever the store has changed, so the results stay current; a listener hears each commit that
 * changed what they hold: at once when its own thread commits, else on the Looper of the thread
 * that added it.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private final Comparator<E> order;
    private List<E> rows;
    private long rowsVersion;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private Object heardState;

    RealmResults(Realm realm, RealmQuery<E> query, Comparator<E> order) {
        this.realm = realm;
        this.query = query;
        this.order = order;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(rows());
        for (E object : all) {
            object.deleteFromRealm();
        }
        return !all.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.observe(this);
        if (listeners.isEmpty()) {
            heardState = state();
        }
        listeners.add(listener);
    }

    void notifyIfChanged() {
        Object state = state();
        if (listeners.isEmpty() || state.equals(heardState)) {
            return;
        }
        heardState = state;
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }

    private List<E> rows() {
        realm.checkIfValid();
        long version = realm.store.version();
        if (rows == null || version != rowsVersion) {
            List<E> matches = query.matches();
            if (order != null) {
                matches.sort(order);
            }
            rows = matches;
            rowsVersion = version;
        }
        return rows;
    }

    /** The objects held and, deeply, their values: what a listener is told about when it moves. */
    private Object state() {
        List<Object> state = new ArrayList<>();
        IdentityHashMap<Object, Boolean> seen = new IdentityHashMap<>();
        for (E object : rows()) {
            state.add(valueState(object, seen));
        }
        return state;
    }

    private static Object valueState(Object value, IdentityHashMap<Object, Boolean> seen) {
        if (value instanceof RealmObject) {
            List<Object> state = new ArrayList<>();
            state.add(System.identityHashCode(value));
            if (seen.put(value, Boolean.TRUE) == null) {
                for (Field field : RealmStore.fields(value.getClass())) {
                    state.add(valueState(RealmStore.read(field, value), seen));
                }
            }
            return state;
        }
        if (value instanceof RealmList) {
            List<Object> state = new ArrayList<>();
            for (Object element : (RealmList<?>) value) {
                state.add(valueState(element, seen));
            }
            return state;
        }
        return value;
    }
}
