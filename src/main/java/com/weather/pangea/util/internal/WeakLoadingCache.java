package com.weather.pangea.util.internal;

import android.util.Pair;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Cache with weakly referenced keys that allows releasing resources.
 * Implement {@link #loadData(Object)} to provide cache entries.
 * Call {@link #reset()} when cache is not going to used anymore and cache references can be
 * released. Cache values would be eligible for garbage collection.
 * <pre>
 * When data queried via {@link #getMap()} or {@link #getOrLoad(Object)}, reference to it kept until:
 * 1. There are strong references to it
 * or
 * 2. {@link #reset()} called. Then references are discarded and cache values garbage collected
 * or
 * 3. Cache key garbage collected (accessed only cache key used as WeakHashMap key).
 *    In that case cache entry disposed
 * </pre>
 */
public abstract class WeakLoadingCache<KeyT extends Object, ValueT extends Object> {

    /**
     * Keys are held weakly. Each value sits in a DisposingReference whose referent is that same
     * key and which is registered with the queue. When the key is collected, the reference is
     * enqueued and purge disposes its value.
     */
    private final Map<KeyT, DisposingReference<KeyT, ValueT>> map = new WeakHashMap<>();
    private final ReferenceQueue<KeyT> queue = new ReferenceQueue<>();

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void clearQueue() {
        while (queue.poll() != null) {
            //clearing
        }
    }

    private void dispose(DisposingReference<KeyT, ValueT> reference) {
        // The flag makes sure a value is disposed at most once, even when destroy reaches it
        // through both the queue and its copy of the map.
        if (!reference.disposed) {
            dispose(reference.value);
            reference.disposed = true;
        }
    }

    private void purge() {
        while (true) {
            final Reference<? extends KeyT> reference = queue.poll();
            if (reference == null) {
                return;
            }

            //only DisposingReference instances are registered with the queue
            dispose((DisposingReference<KeyT, ValueT>)reference);
        }
    }

    /**
     * Disposes cache and all its entries
     */
    public void destroy() {
        // Copying into a HashMap holds the live keys strongly, so none of them can be collected or
        // expunged while the loop below runs.
        final Map<KeyT, DisposingReference<KeyT, ValueT>> copy =
                new HashMap<>(map);
        // Queued references are disposed first. The flag then stops the copy loop from disposing
        // the same values a second time.
        purge();
        for (DisposingReference<KeyT, ValueT> ref : copy.values()) {
            dispose(ref);
        }
        map.clear();
    }

    /**
     * Disposes single entry
     *
     * @param value entry exact value to dispose
     */
    protected abstract void dispose(ValueT value);

    /**
     * Returns all cache entries. Note both keys and values might be garbage collected by this
     * moment, so returned map can be empty, though it might have some (or all) entries
     */
    public Map<KeyT, ValueT> getMap() {
        final Map<KeyT, ValueT> result =
                new HashMap<>(map.size());
        for (DisposingReference<KeyT, ValueT> pathRef : map.values()) {
            // A null key means it was collected but the entry is not yet expunged. Such entries
            // are left out of the result.
            final KeyT key = pathRef.get();
            if (key != null) {
                result.put(key, pathRef.value);
            }
        }
        return result;
    }

    /**
     * Querying data via cache. If data was not loaded before or it was garbage collected,
     * new data loaded
     *
     * @param key Key to load data for
     * @return a pair of key and loaded data. In most cases keys returned by this method
     *         and ones provided to this method are equal, but if it is not yet garbage collected,
     *         {@link WeakHashMap} uses existing key instead
     */
    public Pair<KeyT, ValueT> getOrLoad(KeyT key) {
        // Values whose keys were collected are disposed before anything new is loaded.
        purge();

        KeyT keyToReturn = null;
        ValueT value = null;
        final DisposingReference<KeyT, ValueT> ref = map.get(key);
        if (ref != null) {
            // The referent can be null once its key is collected; a null falls through to a fresh
            // load below.
            keyToReturn = ref.get();
            value = ref.value;
        }
        if (keyToReturn == null) {
            value = loadData(key);
            keyToReturn = key;
            map.put(key, new DisposingReference<>(key, value, queue));
        }

        return new Pair<>(keyToReturn, value);
    }

    /**
     * Creates new value for the cache entry
     *
     * @param key Key to load data for
     * @return value to store in cache
     */
    protected abstract ValueT loadData(KeyT key);

    /**
     * Resets the cache, so values are eligible for GC and disposed. After reset cache must be empty
     * (though reset might be called twice, with cache fills in between)
     */
    public void reset() {
        // Entries are flagged rather than disposed, so their values are simply left for garbage
        // collection. A reference that is enqueued after the queue is cleared still carries the
        // flag, so purge will skip it.
        final Collection<DisposingReference<KeyT, ValueT>> values =
                map.values();
        for (DisposingReference<KeyT, ValueT> value : values) {
            value.disposed = true;
        }
        map.clear();
        clearQueue();
    }

    /**
     * Internal class to keep values alive
     */
    static class DisposingReference<KeyT, ValueT> extends WeakReference<KeyT> {

        /**
         * The value is strong and the reference is held by the map, so the value lives as long as
         * its key.
         */
        final ValueT value;
        boolean disposed;

        DisposingReference(KeyT key, ValueT value, ReferenceQueue<KeyT> queue) {
            super(key, queue);
            this.value = value;
        }
    }

}
