package com.weather.pangea.dal;

import android.net.TrafficStats;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;

import io.reactivex.Single;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manager of {@link DownloadJob}s which schedules and manages the threads used for downloading. This is a lifecycle aware component that
 * automatically handles starting/pausing network activity.
 */
public class DownloadManager implements LifecycleObserver {
    /** Used by Android Traffic Stats API to tag network activity. */
    public static final int SOCKET_TAG = 11022017;

    private static final String TAG = "DownloadManager";

    private final int downloadThreadCount;
    private final ExecutorService downloadExecutorService;
    private final BlockingQueue<DownloadJob<?>> downloadQueue;
    private final Object pauseLock = new Object();
    private final AtomicBoolean started = new AtomicBoolean();
    /**
     * Guarded by pauseLock.
     */
    private boolean isPaused;

    DownloadManager(final DownloadManagerBuilder builder) {
        downloadThreadCount = builder.getMaxActiveDownloads();
        downloadExecutorService = builder.getExecutorService();
        downloadQueue = new PriorityBlockingQueue<>();
    }

    private void downloadNext() throws InterruptedException {
        // The job leaves the queue before the pause check, so a thread waiting while paused still
        // runs it after resume, even if its result was disposed meanwhile.
        final DownloadJob<?> job = downloadQueue.take();
        synchronized (pauseLock) {
            while (isPaused) {
                pauseLock.wait();
            }
        }
        // Tags the sockets this thread opens so their traffic is counted under SOCKET_TAG.
        TrafficStats.setThreadStatsTag(SOCKET_TAG);
        job.download();
    }

    /**
     * Use this as a hook to clean up resources when this is no longer needed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Interrupts the workers; take() or wait() then throws and each loop ends.
        downloadExecutorService.shutdownNow();
        LogUtil.d(TAG, "destroy");
    }

    /**
     * Downloads the result of specified {@link DownloadJob} in the order based on its priority.
     *
     * @param job the job to be downloaded
     * @return a {@link Single} which provides the result of the {@code DownloadJob}
     */
    public <ResultT> Single<ResultT> download(final DownloadJob<ResultT> job) {
        Preconditions.checkNotNull(job, "job cannot be null");
        downloadQueue.add(job);
        // Disposing removes the job only while it is still queued; a job already taken by a thread
        // is not cancelled.
        return job.getResults().doOnDispose(() -> downloadQueue.remove(job));
    }

    /** Pauses the processing of queued downloads until {@link #resume()} is called. */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void pause() {
        synchronized (pauseLock) {
            isPaused = true;
        }
        LogUtil.d(TAG, "pause");
    }

    /** Resumes the processing of queued downloads and wakes up any waiting download threads. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void resume() {
        LogUtil.d(TAG, "resume");
        synchronized (pauseLock) {
            isPaused = false;
            pauseLock.notifyAll();
        }
    }

    /**
     * Starts the scheduler and the threads if it hasn't already been started for the currently running product.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void start() {
        LogUtil.d(TAG, "start");
        // Runs once: build() calls start and the ON_CREATE event may call it again.
        if (!started.compareAndSet(false, true)) {
            return;
        }

        synchronized (pauseLock) {
            isPaused = false;
        }

        for (int i = 0; i < downloadThreadCount; i++) {
            // Each task holds one executor thread until interrupted, so the executor needs at
            // least downloadThreadCount threads for all of them to run at once.
            downloadExecutorService.execute(() -> {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        try {
                            downloadNext();
                        } catch (RuntimeException failure) {
                            LogUtil.d(TAG, "download job failed: " + failure);
                        }
                    }
                } catch (InterruptedException interrupted) {
                    // Restores the interrupt flag that the exception cleared.
                    Thread.currentThread().interrupt();
                }
            });
        }
    }
}
