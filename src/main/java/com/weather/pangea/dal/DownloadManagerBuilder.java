package com.weather.pangea.dal;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.CountingThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.CheckForNull;

/** Builder for {@link DownloadManager}. */
public class DownloadManagerBuilder {
    private final PangeaConfig config;
    private ExecutorService executorService;
    private int maxActiveDownloads;

    /** Creates a {@link DownloadManagerBuilder} from the global Pangea configuration. */
    public DownloadManagerBuilder(final PangeaConfig config) {
        this.config = Preconditions.checkNotNull(config, "config cannot be null");
        // Defaults from config; the same value sets both the pool size and the number of worker
        // loops.
        this.maxActiveDownloads = this.config.getMaxActiveDownloads();
    }

    /** Builds a {@link DownloadManager} from this builder. */
    public DownloadManager build() {
        if (executorService == null) {
            // Thread.MIN_PRIORITY + 2 is priority 3, below the normal 5. A count of zero or less
            // makes newFixedThreadPool throw IllegalArgumentException.
            executorService = Executors.newFixedThreadPool(maxActiveDownloads, new CountingThreadFactory("PangeaTileDownload", Thread.MIN_PRIORITY + 2));
        }
        final DownloadManager downloadManager = new DownloadManager(this);
        // Workers start before the lifecycle observer is attached; a later ON_CREATE then finds
        // them started and returns.
        downloadManager.start();
        config.attachLifecycleObserver(downloadManager);
        return downloadManager;
    }

    @CheckForNull
    ExecutorService getExecutorService() {
        return executorService;
    }

    int getMaxActiveDownloads() {
        return maxActiveDownloads;
    }

    /**
     * Sets the {@link ExecutorService} to use for download jobs. If not set, uses a fixed thread-pool.
     *
     * @param executorService executor service to use
     * @return this builder
     */
    public DownloadManagerBuilder setExecutorService(final ExecutorService executorService) {
        // A supplied executor is not resized; each of the maxActiveDownloads worker loops holds
        // one of its threads.
        this.executorService = executorService;
        return this;
    }

    /**
     * Sets the maximum number of threads the should be used for downloading the data. Defaults to value set in {@link PangeaConfig}.
     *
     * @param maxActiveDownloads the maximum number of threads to use for downloading
     * @return this {@link DownloadManagerBuilder}
     */
    public DownloadManagerBuilder setMaxActiveDownloads(final int maxActiveDownloads) {
        this.maxActiveDownloads = maxActiveDownloads;
        return this;
    }
}
