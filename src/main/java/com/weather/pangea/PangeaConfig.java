package com.weather.pangea;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.lifecycle.LifecycleObserver;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.lifecycle.CompositeObserversManager;
import com.weather.pangea.map.PangeaCoordProvider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Defines app specific configs for Pangea.
 *
 * @see PangeaConfigBuilder
 */
public class PangeaConfig {

    private final Context context;
    private final OkHttpClient httpClient;
    private final EventBus eventBus;
    private final int maxActiveDownloads;
    private final int tileCacheSize;
    private final int coverageCacheSize;
    private final PangeaCoordProvider coordProvider;
    private final CompositeObserversManager compositeObserversManager;
    private final int touchPadding;

    /**
     * The builder must already hold its HTTP client and observers manager, because build() sets
     * both just before calling this constructor and the values are copied as they stand at that
     * moment.
     */
    PangeaConfig(final PangeaConfigBuilder builder) {
        //store only the applicationContext to avoid leaks
        //because this is global to an application it has the same lifecycle
        context = builder.getContext().getApplicationContext();
        httpClient = builder.getHttpClient();
        eventBus = builder.getEventBus();
        maxActiveDownloads = builder.getMaxActiveDownloads();
        tileCacheSize = builder.getTileCacheSize();
        coverageCacheSize = builder.getCoverageCacheSize();
        coordProvider = builder.getCoordProvider();
        compositeObserversManager = builder.getCompositeObserversManager();
        touchPadding = builder.getTouchPadding();
    }

    /**
     * Attaches a {@link LifecycleObserver} to the lifecycle set with
     * {@link PangeaConfigBuilder#setLifecycleOwner(androidx.lifecycle.LifecycleOwner)}, if any.
     *
     * @param observer the observer to attach. Must not be <code>null</code>.
     */
    public void attachLifecycleObserver(final LifecycleObserver observer) {
        // The null check runs before delegating, so a null observer fails here. Without a
        // lifecycle owner the manager is the no-op variant, and the observer is then not attached
        // to anything.
        compositeObserversManager.attachLifecycleObserver(
                Preconditions.checkNotNull(observer, "observer can not be null"));
    }

    /**
     * @return the application {@link Context} associated with this Pangea configuration
     */
    public Context getApplicationContext() {
        return context;
    }

    /**
     * A convenience method to get the {@link AssetManager} from the application {@link Context} associated with Pangea
     */
    public AssetManager getAssetManager() {
        return context.getAssets();
    }

    public PangeaCoordProvider getCoordProvider() {
        return coordProvider;
    }

    public int getCoverageCacheSize() {
        return coverageCacheSize;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public int getMaxActiveDownloads() {
        return maxActiveDownloads;
    }

    /**
     * A convenience method to get the {@link Resources} from the application {@link Context} associated with Pangea
     */
    public Resources getResources() {
        return context.getResources();
    }

    public int getTileCacheSize() {
        return tileCacheSize;
    }

    /**
     * Returns a square of side 2 × touchPadding centred on the point. For example, padding 4 at
     * (10, 20) gives left 6, top 16, right 14, bottom 24. A padding of zero gives an empty
     * rectangle at the point.
     */
    public RectF getTouchBounds(PointF touchPoint) {
        return new RectF(
                touchPoint.x - touchPadding,
                touchPoint.y - touchPadding,
                touchPoint.x + touchPadding,
                touchPoint.y + touchPadding);
    }

    public int getTouchPadding() {
        return touchPadding;
    }
}
