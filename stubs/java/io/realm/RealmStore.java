/*
 * Part of the in-memory Realm stand-in (see Realm.java): the store behind all instances of one
 * configuration. It holds a table of model objects per class, serialises write transactions, and
 * copies, links, unlinks and counts changes.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final RealmConfiguration configuration;
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final List<Realm> openRealms = new CopyOnWriteArrayList<>();
    /** Raised by every write and every commit; query results are computed again when it moves. */
    private volatile long version;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    static synchronized RealmStore open(RealmConfiguration configuration) {
        // A later configuration with an already used path silently shares the first one's store
        // and schema, whereas Realm rejects a differing configuration for a path that is open.
        return STORES.computeIfAbsent(configuration.getPath(), name -> new RealmStore(configuration));
    }

    void opened(Realm realm) {
        openRealms.add(realm);
    }

    void closed(Realm realm) {
        openRealms.remove(realm);
    }

    long version() {
        return version;
    }

    void beginWrite() {
        writeLock.lock();
    }

    void endWrite(boolean committed) {
        version++;
        writeLock.unlock();
        if (committed) {
            for (Realm realm : openRealms) {
                realm.postNotifications();
            }
        }
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Snapshot of the stored objects of a class, in insertion order. */
    synchronized List<RealmObject> rows(Class<?> clazz) {
        // Rows keep insertion order even after deletes, because delete removes in place, while
        // Realm promises no order for unsorted results.
        return new ArrayList<>(table(clazz));
    }

    private List<RealmObject> table(Class<?> clazz) {
        if (!configuration.isInSchema(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /**
     * Stores a copy of the object and of what it links to, or updates in place the stored object
     * with the same primary key. Objects this store already holds are returned as they are.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copyOrUpdate(E object, IdentityHashMap<Object, Object> copies) {
        if (object.store == this) {
            return object;
        }
        Object copied = copies.get(object);
        if (copied != null) {
            return (E) copied;
        }
        Class<?> clazz = object.getClass();
        List<RealmObject> table = table(clazz);
        Field primaryKey = primaryKey(clazz);
        E target = null;
        if (primaryKey != null) {
            Object key = read(primaryKey, object);
            for (RealmObject row : table) {
                if (Objects.equals(read(primaryKey, row), key)) {
                    target = (E) row;
                    break;
                }
            }
        }
        if (target == null) {
            target = (E) newInstance(clazz);
            target.store = this;
            table.add(target);
        }
        copies.put(object, target);
        for (Field field : fields(clazz)) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                value = copyOrUpdate((RealmObject) value, copies);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>(this);
                for (Object element : (RealmList<?>) value) {
                    list.items.add(copyOrUpdate((RealmObject) element, copies));
                }
                value = list;
            }
            write(field, target, value);
        }
        version++;
        return target;
    }

    @SuppressWarnings("unchecked")
    synchronized <E> void addToList(RealmList<E> list, int index, E element) {
        checkInTransaction();
        list.items.add(index, (E) copyOrUpdate((RealmObject) element, new IdentityHashMap<>()));
        version++;
    }

    /** Removes the object and clears every link and list entry that points at it. */
    synchronized void delete(RealmObject object) {
        checkInTransaction();
        table(object.getClass()).removeIf(row -> row == object);
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) {
                for (Field field : fields(row.getClass())) {
                    Object value = read(field, row);
                    if (value == object) {
                        write(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).items.removeIf(element -> element == object);
                    }
                }
            }
        }
        object.store = null;
        version++;
    }

    /** The persisted fields: every non-static, non-transient field below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName(), e);
        }
    }
}
