package com.weather.pangea.internal;

import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stores and manipulates data that is common to all simultaneous requests of the same URL.
 *
 * The task removes itself from the map it was created with once no request is using it anymore.
 * After that it is no longer active and {@link #execute(Interceptor.Chain)} returns null, so the
 * caller has to obtain a new task.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@ThreadSafe
class HttpRequestSerializedTask {

    // Serializes the execution of the requests
    private final Lock runLock = new ReentrantLock();
    // Guards the request count and the active flag
    private final Object activeLock = new Object();
    @GuardedBy("activeLock") private final String key;
    @GuardedBy("activeLock") private final ConcurrentMap<String, HttpRequestSerializedTask> serializerMap;
    // Flag that indicates if the {@code serializerMap} contains this object
    @GuardedBy("activeLock") private boolean active = true;
    @GuardedBy("activeLock") private int activeRequests;

    /**
     * Creates the object and associates it with a {@link ConcurrentMap}, from which it would be
     * removed once it is no longer being used. The {@code key} indicates under which entry the
     * object is stored in the {@code serializerMap}.
     *
     * An instance should be stored in the {@code serializerMap} once created.
     */
    HttpRequestSerializedTask(ConcurrentMap<String, HttpRequestSerializedTask> serializerMap, String key) {
        this.serializerMap = Preconditions.checkNotNull(serializerMap, "serializerMap cannot be null");
        this.key = Preconditions.checkNotNull(key, "key cannot be null");
    }

    /**
     * Executes the {@link Interceptor.Chain#proceed(okhttp3.Request)}, ensuring that it is only accessed
     * by one thread at a time.
     *
     * Marks {@code this} object as used while the request is executed.
     */
    @CheckForNull
    Response execute(Interceptor.Chain chain) throws InterruptedException, IOException {
        synchronized (activeLock) {
            if (!active) {
                // We are no longer an instance that is associated with the serializerMap
                return null;
            }
            // The count rises before waiting on runLock, so a request queued behind another keeps
            // this task in the map while it waits.
            activeRequests++;
        }
        try {
            // Interruptible, so a queued request can give up on interrupt; the outer finally still
            // undoes the increment.
            runLock.lockInterruptibly();
            try {
                // Same-URL requests run one at a time; ReentrantLock is non-fair by default, so
                // the order is not guaranteed to match arrival.
                return chain.proceed(chain.request());
            } finally {
                runLock.unlock();
            }
        } finally {
            // Runs even when lockInterruptibly or proceed throws, keeping the count balanced;
            // otherwise the task would never leave the map.
            decrementCount();
        }
    }

    private void decrementCount() {
        synchronized (activeLock) {
            --activeRequests;
            if (activeRequests == 0) {
                serializerMap.remove(key);
                // Retired for good under the same lock, so no later execute can raise the count
                // again; callers get null and must register a new task.
                active = false;
            }
        }
    }
}
