package com.weather.pangea;

import android.content.Context;
import android.os.StatFs;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.weather.pangea.internal.HttpSerialInterceptor;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.lifecycle.CompositeObserversManager;
import com.weather.pangea.lifecycle.PangeaLifecycleCompositeObserversManager;
import com.weather.pangea.lifecycle.PangeaLifecycleCompositeObserversManagerNoOp;
import com.weather.pangea.map.DefaultCoordProvider;
import com.weather.pangea.map.PangeaCoordProvider;
import com.weather.pangea.util.measurements.Dp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Provides a means to configure the Pangea Maps Service.
 */
public class PangeaConfigBuilder {
    static final String CACHE_DIRECTORY = "pangea";
    static final long CONNECT_TIMEOUT = 20; // seconds
    /**
     * This is used only when StatFs throws. At 32 MiB it lies between the 12 MiB floor and the 64
     * MiB ceiling.
     */
    static final long DEFAULT_CACHE_SIZE = 32 * 1024 * 1024; // Only used if attempts to calculate cache size fail
    private static final int DEFAULT_COVERAGE_CACHE_SIZE = 50;
    static final int DEFAULT_MAX_ACTIVE_DOWNLOADS = 16;
    static final int DEFAULT_MAX_HTTP_ATTEMPTS = 2;
    private static final int DEFAULT_TILE_CACHE_SIZE = 1000;
    private static final float DEFAULT_TOUCH_PADDING_DP = 2f;
    /**
     * Total storage is divided by 50, so the default HTTP cache is 2% of the disk before clamping.
     */
    private static final int DISK_CACHE_DIVISOR = 50;
    private static final String INTERCEPTOR_CANNOT_BE_NULL_MSG = "interceptor cannot be null";
    static final long MAX_CACHE_SIZE = 64 * 1024 * 1024;

    static final long MIN_CACHE_SIZE = 12 * 1024 * 1024;
    static final long READ_TIMEOUT = 15; // seconds
    private static final String TAG = "PangeaConfigBuilder";

    private final Context context;
    private CompositeObserversManager compositeObserversManager;
    private Lifecycle lifecycle;

    /**
     * This is boxed so that null can mean "never set", which makes build() compute a size from the
     * disk. Zero or a negative value disables the cache.
     */
    private Long httpCacheSize;
    private OkHttpClient httpClient;
    private EventBus eventBus;

    /**
     * These lists keep insertion order, and OkHttp runs interceptors in the order they were added.
     */
    private final Collection<Interceptor> prePangeaInterceptors = new ArrayList<>();
    private final Collection<Interceptor> postPangeaInterceptors = new ArrayList<>();
    private final Collection<Interceptor> networkInterceptors = new ArrayList<>();
    private PangeaCoordProvider coordProvider;

    private int maxActiveDownloads;
    private int tileCacheSize;
    private int coverageCacheSize;
    private int maxHttpAttempts;
    private int touchPadding;

    /**
     * Creates a new builder for Pangea configurations.
     *
     * @param c The Android {@link Context} in which the Maps Service will run.  Must not be <code>null</code>.
     */
    public PangeaConfigBuilder(final Context c) {
        // With this default bus, events with no subscribers are not logged, and exceptions thrown
        // by subscribers are rethrown rather than swallowed.
        eventBus = EventBus.builder().logNoSubscriberMessages(false).throwSubscriberException(true).build();
        coordProvider = new DefaultCoordProvider();
        maxActiveDownloads = DEFAULT_MAX_ACTIVE_DOWNLOADS;
        tileCacheSize = DEFAULT_TILE_CACHE_SIZE;
        coverageCacheSize = DEFAULT_COVERAGE_CACHE_SIZE;
        maxHttpAttempts = DEFAULT_MAX_HTTP_ATTEMPTS;
        // The context must be checked before the next line, which needs it to convert dp to
        // pixels.
        context = Preconditions.checkNotNull(c, "Context cannot be null.");
        // The default is 2 dp, converted to pixels; the int cast drops any fraction.
        touchPadding = (int) Dp.toPixel(DEFAULT_TOUCH_PADDING_DP, c);
    }

    /**
     * Application interceptors run in this order: pre-Pangea, serial, runtime-exception, retry,
     * post-Pangea. Because retry calls proceed again, post-Pangea interceptors run once per
     * attempt. Network interceptors are skipped for responses served from the cache.
     */
    private void addInterceptors(OkHttpClient.Builder httpClientBuilder) {
        for (Interceptor addedInterceptor : prePangeaInterceptors) {
            httpClientBuilder.addInterceptor(addedInterceptor);
        }

        httpClientBuilder.addInterceptor(new HttpSerialInterceptor());

        httpClientBuilder.addInterceptor(new RuntimeExceptionInterceptor());

        // The setter keeps this value at 1 or more; a value of 1 adds no retry step.
        if (maxHttpAttempts > 1) {
            httpClientBuilder.addInterceptor(new RetryInterceptor(maxHttpAttempts));
        }

        for (Interceptor addedInterceptor : postPangeaInterceptors) {
            httpClientBuilder.addInterceptor(addedInterceptor);
        }

        for (Interceptor addedInterceptor : networkInterceptors) {
            httpClientBuilder.addNetworkInterceptor(addedInterceptor);
        }
    }

    private long calculateDefaultDiskCacheSize(File cacheDirectory) {
        long cacheSize;
        try {
            final StatFs statFs = new StatFs(cacheDirectory.getAbsolutePath());
            // The cast to long comes before the multiplication so that large disks do not overflow
            // int. For example, 2^20 blocks × 4096 bytes is 4 GiB.
            final long totalBytes = (long) statFs.getBlockCount() * statFs.getBlockSize();
            // Some worked values: 16 GiB / 50 ≈ 327 MiB, capped to 64 MiB; 400 MiB / 50 = 8 MiB,
            // raised to 12 MiB; 1 GiB / 50 ≈ 20.5 MiB, kept as is.
            cacheSize = Math.min(Math.max(totalBytes / DISK_CACHE_DIVISOR, MIN_CACHE_SIZE), MAX_CACHE_SIZE);
        } catch (IllegalArgumentException exception) {
            LogUtil.e(TAG, "Unable to determine size of disk: %s", exception.getMessage());
            cacheSize = DEFAULT_CACHE_SIZE;
        }
        return cacheSize;
    }

    /**
     * Appends an OkHttp {@link Interceptor} that is added as a network interceptor.
     *
     * @param okHttpInterceptor The interceptor to add. Must not be <code>null</code>.
     * @return This builder.
     * @throws NullPointerException if the given Interceptor is <code>null</code>.
     */
    @SuppressWarnings("UnusedReturnValue") //Public API
    public PangeaConfigBuilder addNetworkInterceptor(Interceptor okHttpInterceptor) {
        networkInterceptors.add(Preconditions.checkNotNull(okHttpInterceptor, INTERCEPTOR_CANNOT_BE_NULL_MSG));
        return this;
    }

    /**
     * Appends an OkHttp {@link Interceptor} that is applied after the interceptors Pangea adds itself.
     *
     * @param okHttpInterceptor The interceptor to add. Must not be <code>null</code>.
     * @return This builder.
     * @throws NullPointerException if the given Interceptor is <code>null</code>.
     */
    @SuppressWarnings("UnusedReturnValue") //Public API
    public PangeaConfigBuilder addPostPangeaInterceptor(Interceptor okHttpInterceptor) {
        postPangeaInterceptors.add(Preconditions.checkNotNull(okHttpInterceptor, INTERCEPTOR_CANNOT_BE_NULL_MSG));
        return this;
    }

    /**
     * Appends an OkHttp {@link Interceptor} that is applied before the interceptors Pangea adds itself.
     *
     * @param okHttpInterceptor The interceptor to add. Must not be <code>null</code>.
     * @return This builder.
     * @throws NullPointerException if the given Interceptor is <code>null</code>.
     */
    @SuppressWarnings("UnusedReturnValue") //Public API
    public PangeaConfigBuilder addPrePangeaInterceptor(Interceptor okHttpInterceptor) {
        prePangeaInterceptors.add(Preconditions.checkNotNull(okHttpInterceptor, INTERCEPTOR_CANNOT_BE_NULL_MSG));
        return this;
    }

    /**
     * Creates a {@link PangeaConfig} containing the application configurations chosen for this
     * {@link PangeaConfigBuilder}.
     *
     * @return A new {@link PangeaConfig} with the last setting configured
     */
    @SuppressWarnings("ConstantConditions")
    public PangeaConfig build() {
        // A client supplied through setHttpClient is used unchanged: the timeouts, interceptors,
        // retry count, cache size and per-host limit set here are not applied to it.
        if (httpClient == null) {
            final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

            addInterceptors(httpClientBuilder);

            // If the size was never set, it is computed below; a positive value is used as given;
            // zero or a negative value skips the cache.
            if (httpCacheSize == null || httpCacheSize > 0) {
                final File cacheDirectory = context.getCacheDir();
                // With no cache directory, the client is still built, just without a cache.
                if (cacheDirectory == null) {
                    LogUtil.e(TAG, "Unable to create Cache.");
                } else {
                    if (httpCacheSize == null) {
                        // The computed size is stored back in the builder, so a later build()
                        // reuses it without querying the disk again.
                        httpCacheSize = calculateDefaultDiskCacheSize(cacheDirectory);
                    }

                    final File httpCache = new File(cacheDirectory, CACHE_DIRECTORY);
                    httpClientBuilder.cache(new Cache(httpCache, httpCacheSize));
                }
            }

            httpClient = httpClientBuilder.build();
            // This caps concurrent requests per host on this client's dispatcher. It is applied
            // only to clients built here.
            httpClient.dispatcher().setMaxRequestsPerHost(maxActiveDownloads);
        }

        // A new manager is created on each build() and must be assigned before the PangeaConfig
        // constructor reads it.
        compositeObserversManager = lifecycle == null ? new PangeaLifecycleCompositeObserversManagerNoOp() : new PangeaLifecycleCompositeObserversManager(lifecycle);

        return new PangeaConfig(this);
    }

    CompositeObserversManager getCompositeObserversManager() {
        return compositeObserversManager;
    }

    Context getContext() {
        return context;
    }

    PangeaCoordProvider getCoordProvider() {
        return coordProvider;
    }

    int getCoverageCacheSize() {
        return coverageCacheSize;
    }

    EventBus getEventBus() {
        return eventBus;
    }

    OkHttpClient getHttpClient() {
        return httpClient;
    }

    int getMaxActiveDownloads() {
        return maxActiveDownloads;
    }

    int getTileCacheSize() {
        return tileCacheSize;
    }

    int getTouchPadding() {
        return touchPadding;
    }

    /**
     * Sets the {@link PangeaCoordProvider} to use.
     *
     * @param coordProvider The {@link PangeaCoordProvider} to use. Must not be <code>null</code>.
     * @return This builder.
     */
    @SuppressWarnings("UnusedReturnValue") //Public API
    public PangeaConfigBuilder setCoordProvider(PangeaCoordProvider coordProvider) {
        this.coordProvider = Preconditions.checkNotNull(coordProvider, "coordProvider cannot be null");
        return this;
    }

    /**
     * Sets the maximum size of the in-memory cache of coverages.
     *
     * @param coverageCacheSize The maximum number of coverages that will be maintained (must not be negative)
     * @return This builder.
     */
    @SuppressWarnings("UnusedReturnValue") //Public API
    public PangeaConfigBuilder setCoverageCacheSize(int coverageCacheSize) {
        // Zero is accepted here, while the tile cache size must be positive.
        Preconditions.checkArgument(coverageCacheSize >= 0, "coverageCacheSize must not be negative");
        this.coverageCacheSize = coverageCacheSize;
        return this;
    }

    /**
     * Sets a {@link EventBus} to handoff Pangea events.
     *
     * @param eventBus A {@link EventBus} to send Pangea events. Must not be <code>null</code>.
     * @return This builder.
     */
    @SuppressWarnings("UnusedReturnValue") //Public API
    public PangeaConfigBuilder setEventBus(EventBus eventBus) {
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        return this;
    }

    /**
     * Sets the size of the HTTP Cache to use.  Here are special values:
     * <ul>
     * <li>not set: approx 2% of the size of the cache directory's storage, kept between 12 and 64 MiB</li>
     * <li><code>&lt;= 0L</code>: disables the HTTP Cache</li>
     * <li><code>&gt;0L</code>: sets this value as the size of the cache in bytes</li>
     * </ul>
     *
     * @param httpCacheSize The number bytes for the size of the HTTP Cache.
     * @return This builder.
     */
    @SuppressWarnings("UnusedReturnValue") //Public API
    public PangeaConfigBuilder setHttpCacheSize(long httpCacheSize) {
        // No check is made on this value; any value of zero or below disables the cache at
        // build().
        this.httpCacheSize = httpCacheSize;
        return this;
    }

    /**
     * Sets an {@link OkHttpClient} to use for downloading files.  An {@link OkHttpClient} should be shared across an
     * application for optimum performance such as connection pooling.
     *
     * @param httpClient An {@link OkHttpClient} to use for downloading files. Must not be <code>null</code>.
     * @return This builder.
     */
    @SuppressWarnings("UnusedReturnValue") //Public API
    public PangeaConfigBuilder setHttpClient(OkHttpClient httpClient) {
        this.httpClient = Preconditions.checkNotNull(httpClient, "HttpClient cannot be null");
        return this;
    }

    /**
     * Optional parameter. Sets the {@link LifecycleOwner} whose {@link Lifecycle} the observers attached with
     * {@link PangeaConfig#attachLifecycleObserver(androidx.lifecycle.LifecycleObserver)} follow.
     *
     * @param lifecycleOwner The {@link LifecycleOwner} to use. Must not be <code>null</code>.
     * @return This builder.
     */
    @SuppressWarnings("UnusedReturnValue") //Public API
    public PangeaConfigBuilder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        Preconditions.checkNotNull(lifecycleOwner, "lifecycleOwner cannot be null");
        // Only the Lifecycle is kept, not the owner itself.
        lifecycle = lifecycleOwner.getLifecycle();
        return this;
    }

    /**
     * Sets the maximum number of active downloads per host.
     *
     * @param maxActiveDownloads The maximum number of active downloads (must be positive)
     * @return This builder.
     */
    @SuppressWarnings("UnusedReturnValue") //Public API
    public PangeaConfigBuilder setMaxActiveDownloads(int maxActiveDownloads) {
        Preconditions.checkArgument(maxActiveDownloads > 0, "maxActiveDownloads must be greater than zero");
        this.maxActiveDownloads = maxActiveDownloads;
        return this;
    }

    /**
     * Sets the maximum number of HTTP attempts to make for each OkHttp request that is made.
     * A number greater than 1 will attempt to retry on failed HTTP requests.
     * <p>
     * Note that any value above <code>1</code> can lead to longer latencies for downloading tiles when there are
     * communication issues.
     * </p>
     *
     * @param maxAttempts The number of attempts to make
     * @return This builder.
     */
    @SuppressWarnings("UnusedReturnValue") //Public API
    public PangeaConfigBuilder setMaxHttpAttempts(int maxAttempts) {
        // This count includes the first attempt, so 1 means no retries.
        Preconditions.checkArgument(maxAttempts > 0, "maxAttempts must be a positive number");
        this.maxHttpAttempts = maxAttempts;
        return this;
    }

    /**
     * Sets the maximum size of the default in-memory cache of tiles that have been downloaded, decoded, and optimized
     * for rendering.
     *
     * @param tileCacheSize The maximum number of Tiles that will be maintained (must be positive)
     * @return This builder.
     */
    @SuppressWarnings("UnusedReturnValue") //Public API
    public PangeaConfigBuilder setTileCacheSize(int tileCacheSize) {
        Preconditions.checkArgument(tileCacheSize > 0, "tileCacheSize must be a positive number");
        this.tileCacheSize = tileCacheSize;
        return this;
    }

    public PangeaConfigBuilder setTouchPadding(int touchPadding) {
        Preconditions.checkArgument(touchPadding >= 0, "touch padding can not be negative");
        this.touchPadding = touchPadding;
        return this;
    }
}
