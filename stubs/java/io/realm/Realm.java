/*
 * STAND-IN for the Realm database (io.realm), whose engine is native and loads only on Android.
 * A plain in-memory store with just the members the app calls: one store per configuration path
 * (the app's files folder and the name; kept for the life of the process), write transactions that serialise writers, queries over the
 * stored model objects (equalTo, in, sorting, count, max, links followed with "a.b"),
 * copyToRealmOrUpdate by primary key, deletion that also unlinks the object, and change listeners
 * that hear a commit that changed the results: as in Realm, those registered on the committing
 * thread run at the end of commitTransaction, before it returns; those of other threads run later
 * on their thread's Looper.
 * Managed objects are the stored instances themselves (no generated proxies). As in Realm, each
 * thread gets one reference-counted instance per configuration, and listeners end when it closes.
 * cancelTransaction ends a write and notifies no one, but does not roll back the changes made in it
 * (the managed objects are the stored ones); no migration ever runs.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> THREAD_INSTANCES =
            ThreadLocal.withInitial(HashMap::new);

    final RealmStore store;
    private final RealmConfiguration configuration;
    private int references;
    private boolean closed;
    private boolean inTransaction;
    private Handler handler;
    private final List<RealmResults<?>> observedResults = new ArrayList<>();

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration);
    }

    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
    }

    /** The application's files folder, where a configuration's store is named; null before init. */
    static synchronized File filesDir() {
        return applicationContext == null ? null : applicationContext.getFilesDir();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Map<String, Realm> instances = THREAD_INSTANCES.get();
        Realm realm = instances.get(configuration.getPath());
        if (realm == null) {
            realm = new Realm(configuration);
            instances.put(configuration.getPath(), realm);
            realm.store.opened(realm);
        }
        realm.references++;
        return realm;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (closed || --references > 0) {
            return;
        }
        if (inTransaction) {
            inTransaction = false;
            store.endWrite(false);
        }
        closed = true;
        observedResults.clear();
        THREAD_INSTANCES.get().remove(configuration.getPath());
        store.closed(this);
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in "
                    + configuration.getPath());
        }
        store.beginWrite();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
        }
        inTransaction = false;
        store.endWrite(true);
    }

    public void cancelTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        inTransaction = false;
        store.endWrite(false);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        List<E> copies = copyToRealmOrUpdate(java.util.Collections.singletonList(object));
        return copies.get(0);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkIfValid();
        store.checkInTransaction();
        IdentityHashMap<Object, Object> copies = new IdentityHashMap<>();
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            if (RealmStore.primaryKey(object.getClass()) == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                        + object.getClass().getSimpleName());
            }
            managed.add(store.copyOrUpdate(object, copies));
        }
        return managed;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void observe(RealmResults<?> results) {
        checkIfValid();
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        for (RealmResults<?> observed : observedResults) {
            if (observed == results) {
                return;
            }
        }
        observedResults.add(results);
    }

    /**
     * Called by the store after each commit, on the committing thread: this thread's listeners run
     * now, another thread's on its Looper.
     */
    void postNotifications() {
        if (handler == null) {
            return;
        }
        if (handler.getLooper().isCurrentThread()) {
            notifyListeners();
        } else {
            handler.post(this::notifyListeners);
        }
    }

    private void notifyListeners() {
        if (closed) {
            return;
        }
        for (RealmResults<?> results : new ArrayList<>(observedResults)) {
            results.notifyIfChanged();
        }
    }
}
