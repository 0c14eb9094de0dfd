/*
 * Keeps a tile layer's render settings (level of detail, time, opacity, visibility, placeholder
 * transition) under one lock and mirrors them onto a MapTileLayer that exists only between
 * initialize and destroyLayer. Values set while no layer exists are stored, and initialize pushes
 * them to the new layer. Plain tiles go straight to the layer. Placeholder tiles, time changes and
 * entries from queueBatchEntry wait in a queue until applyBatchUpdates runs them. Subclasses
 * supply the layer through createLayer and may hook postLayerInit. The GraphicsWrapper owns the
 * MapGraphics the layer is added to and removed from.
 */
package com.weather.pangea.render.tile;

import static com.weather.pangea.internal.Preconditions.checkNotNull;
import static com.weather.pangea.internal.Preconditions.checkState;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.graphics.MapGraphics;
import com.weather.pangea.graphics.MapRect;
import com.weather.pangea.graphics.MapTile;
import com.weather.pangea.graphics.MapTileLayer;
import com.weather.pangea.map.PangeaCoordProvider;
import com.weather.pangea.render.GraphicsLayerRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * This provides a base class implementation for {@link TileRenderer}. A renderer should extend this base class and
 * call super.update(bounds, levelOfDetail) inside its update(bounds, lod) method.
 */
@ThreadSafe
public abstract class AbstractTileRenderer implements TileRenderer, GraphicsLayerRenderer {
    /**
     * One monitor guards every mutable field, and the inner Runnables lock it again when they run.
     * Java monitors are reentrant, so applyBatchUpdates can run them while it already holds the
     * lock.
     */
    private final Object lock = new Object();

    /**
     * Pending layer changes. They run in insertion order and are dropped after each
     * applyBatchUpdates pass.
     */
    @GuardedBy("lock")
    private final Collection<Runnable> batchChanges = new ArrayList<Runnable>();
    /**
     * Stays -1 until setLevelOfDetail is called, and initialize passes whatever value is held to
     * the new layer.
     */
    @GuardedBy("lock")
    private int levelOfDetail = -1;
    @GuardedBy("lock")
    private long currentTime = -1;
    /**
     * The time passed as actualTime to setCurrentTime, kept next to the tile time so both reach
     * the layer together.
     */
    @GuardedBy("lock")
    private long exactTime = -1;
    @GuardedBy("lock")
    private float opacity = 1f;
    @GuardedBy("lock")
    private boolean visible = true;
    /**
     * Held in milliseconds, and converted to seconds each time it is handed to the layer.
     */
    @GuardedBy("lock")
    private int placeholderTransitionTime = DEFAULT_TRANSITION_TIME;

    @Nullable
    @GuardedBy("lock")
    private LatLngBounds screenBounds;
    @GuardedBy("lock")
    private MapTileLayer renderLayer;

    private final PangeaCoordProvider pangeaCoordProvider;
    private final GraphicsWrapper graphicsWrapper;

    /**
     * Stored as a float so the conversion below divides in floating point rather than truncating.
     */
    private static final float SECONDS_IN_MILLISECONDS = TimeUnit.SECONDS.toMillis(1);

    private static final int DEFAULT_TRANSITION_TIME = 200;

    protected AbstractTileRenderer(PangeaCoordProvider pangeaCoordProvider) {
        this.pangeaCoordProvider = checkNotNull(pangeaCoordProvider, "pangeaCoordProvider cannot be null");
        this.graphicsWrapper = new GraphicsWrapper();
    }

    /**
     * Lets the caller supply its own GraphicsWrapper, for example one whose createGraphics is
     * replaced.
     */
    protected AbstractTileRenderer(PangeaCoordProvider pangeaCoordProvider, GraphicsWrapper graphicsWrapper) {
        this.pangeaCoordProvider = pangeaCoordProvider;
        this.graphicsWrapper = graphicsWrapper;
    }

    @GuardedBy("lock")
    private void checkGraphicsInitialized() {
        // renderLayer is null before initialize and after destroyLayer, so callers of this check
        // throw in both windows.
        checkState(renderLayer != null,
                "cannot modify layer before initializing graphics or after destroying the graphics");
    }

    private float convertMillisecondsToSeconds(final int milliseconds) {
        // For example, the default 200 ms becomes 0.2f seconds.
        return milliseconds / SECONDS_IN_MILLISECONDS;
    }


    private void updateLayersOpacityIfCan(float opacity) {
        synchronized(lock) {
            // While hidden, the layer is left at the zero opacity set by hide, so a new opacity is
            // only stored until show applies it.
            if (renderLayer != null && visible) {
                renderLayer.setOpacity(opacity);
            }
        }
    }

    @Override
    public void addTileWithPlaceholder(DataTile dataTile, DataTile parentDataTile) {
        checkNotNull(dataTile, "cannot add null MapTile");
        checkNotNull(parentDataTile, "cannot add tile with null parent tile");

        // A placeholder is added only when both tiles are MapTileWrapper; any other DataTile pair
        // is ignored without error. The pair is queued, so the layer does not receive it until the
        // next applyBatchUpdates.
        if (dataTile instanceof MapTileWrapper && parentDataTile instanceof MapTileWrapper) {
            synchronized (lock) {
                checkGraphicsInitialized();
                MapTile mapTile = ((MapTileWrapper) dataTile).getMapTile();
                MapTile parentMapTile = ((MapTileWrapper) parentDataTile).getMapTile();
                batchChanges.add(new PlaceholderAdder(mapTile, parentMapTile));
            }
        }
    }

    @Override
    public void addTiles(Iterable<DataTile> dataTiles) {
        checkNotNull(dataTiles, "dataTiles cannot be null");

        synchronized (lock) {
            checkGraphicsInitialized();
            // Each tile is checked inside the loop, so a null partway through throws after the
            // earlier tiles have already been added to the layer.
            for (DataTile dataTile : dataTiles) {
                checkNotNull(dataTile, "dataTile cannot be null");

                // Tiles that are not MapTileWrapper are skipped, because the layer only accepts
                // MapTile instances.
                if (dataTile instanceof MapTileWrapper) {
                    MapTile mapTile = ((MapTileWrapper) dataTile).getMapTile();
                    renderLayer.addMapTile(mapTile);
                }
            }
        }
    }

    @Override
    public void applyBatchUpdates() {
        synchronized(lock) {
            // Entries run while the lock is held, so no other thread can queue or change state in
            // the middle of a batch.
            for (Runnable batchEntry : batchChanges) {
                batchEntry.run();
            }
            batchChanges.clear();
        }
    }

    protected abstract MapTileLayer createLayer();

    @Override
    public void destroy() {
        // no op
    }

    @Override
    public void destroyGraphics() {
        // The layer is removed first because removeLayer needs the MapGraphics, which
        // graphicsWrapper.destroy releases.
        destroyLayer();
        graphicsWrapper.destroy();
    }

    protected void destroyLayer() {
        synchronized(lock) {
            // A second call finds renderLayer null and does nothing.
            if (renderLayer != null) {
                graphicsWrapper.removeLayer(renderLayer);
                renderLayer.destroy();
                renderLayer = null;
            }
        }
    }

    @Override
    public long getCurrentTime() {
        synchronized (lock) {
            return currentTime;
        }
    }

    @Override
    public long getDisplayTime() {
        // The display time is the stored tile time, not exactTime.
        return getCurrentTime();
    }

    protected long getExactTime() {
        synchronized (lock) {
            return exactTime;
        }
    }

    @Nonnull
    @Override
    public MapTileLayer getGraphicsLayer() {
        synchronized(lock) {
            checkGraphicsInitialized();
            return renderLayer;
        }
    }

    @Override
    public int getLevelOfDetail() {
        synchronized (lock) {
            return levelOfDetail;
        }
    }

    @Override
    public MapGraphics getMapGraphics() {
        synchronized (lock) {
            return graphicsWrapper.getMapGraphics();
        }
    }

    @Override
    public float getOpacity() {
        synchronized (lock) {
            return opacity;
        }
    }

    protected PangeaCoordProvider getPangeaCoordProvider() {
        return pangeaCoordProvider;
    }

    @Override
    public int getPlaceholderTransitionTime() {
        synchronized (lock) {
            return placeholderTransitionTime;
        }
    }

    protected MapRect getProjectedScreenBounds() {
        synchronized(lock) {
            // Before the first update there are no bounds, so an all-zero rect is returned instead
            // of projecting.
            return screenBounds == null ? new MapRect(0, 0, 0, 0)
                    : pangeaCoordProvider.getProjectedRectForLatLngBounds(screenBounds);
        }
    }

    @Override
    public void hide() {
        synchronized (lock) {
            // Opacity is zeroed before visible is cleared, because updateLayersOpacityIfCan acts
            // only while visible is true.
            updateLayersOpacityIfCan(0f);
            visible = false;
        }
    }

    @Override
    public void initialize(PangeaConfig pangeaConfig) {
        synchronized(lock) {
            // Calling initialize a second time without destroying the layer in between throws.
            checkState(renderLayer == null, "renderer is already initialized");

            graphicsWrapper.initialize(pangeaConfig);

            renderLayer = createLayer();
            // Replays every stored setting onto the fresh layer, so values set before graphics
            // existed, or before a recreate, take effect.
            renderLayer.setLodToRender(levelOfDetail);
            renderLayer.setCurrentTime(currentTime, exactTime);
            renderLayer.setOpacity(opacity);
            renderLayer.setPlaceholderTransitionTime(convertMillisecondsToSeconds(placeholderTransitionTime));

            graphicsWrapper.addLayer(renderLayer);
        }
        // Runs after this method's synchronized block ends. When reached through recreateGraphics,
        // the caller still holds the lock here.
        postLayerInit();
    }

    @Override
    public boolean isRenderNeeded() {
        synchronized(lock) {
            // Returns false whenever there is no layer, for example before initialize.
            return renderLayer != null && renderLayer.needsUpdate();
        }
    }

    @Override
    public boolean isVisible() {
        synchronized(lock) {
            return visible;
        }
    }

    @Override
    public void onTileRemoved(final DataTile dataTile) {
        // no op
    }

    @Override
    public void onZoomBegin() {
        // no op
    }

    @Override
    public void onZoomEnd() {
        // no op
    }

    protected void postLayerInit() {
    // no op.
    }

    protected MapRect projectBounds(LatLngBounds bounds) {
        checkNotNull(bounds, "bounds cannot be null");
        return pangeaCoordProvider.getProjectedRectForLatLngBounds(bounds);
    }

    protected void queueBatchEntry(Runnable batchEntry) {
        synchronized (lock) {
            batchChanges.add(batchEntry);
        }
    }

    @Override
    public void recreateGraphics(PangeaConfig pangeaConfig) {
        synchronized (lock) {
            // Destroy and initialize run under one lock hold, so other threads never observe the
            // gap with no layer.
            destroyGraphics();
            initialize(pangeaConfig);
        }
    }

    @Override
    public void removeTime(long time) {
        synchronized(lock) {
            if (renderLayer != null) {
                renderLayer.removeTime(time);
            }
        }
    }

    @Override
    public void setCurrentTime(final long tileTime, final long actualTime) {
        synchronized(lock) {
            // The stored time changes at once, so getCurrentTime reflects it, but the layer only
            // sees it when the queued TimeSetter runs.
            this.currentTime = tileTime;
            this.exactTime = actualTime;

            batchChanges.add(new TimeSetter(tileTime, actualTime));
        }
    }

    @Override
    public void setLevelOfDetail(int levelOfDetail) {
        synchronized (lock) {
            // Setting the same level again skips the layer call.
            if (this.levelOfDetail != levelOfDetail) {
                this.levelOfDetail = levelOfDetail;
                if (renderLayer != null) {
                    renderLayer.setLodToRender(levelOfDetail);
                }
            }
        }
    }

    /**
     * Updates the stored time without queuing a layer change. The layer picks the value up only at
     * the next initialize or a later queued TimeSetter.
     */
    protected void setLocalCurrentTime(long tileTime, long actualTime) {
        synchronized(lock) {
            this.currentTime = tileTime;
            this.exactTime = actualTime;
        }
    }

    @Override
    public void setOpacity(float opacity) {
        synchronized (lock) {
            // When hidden, the layer is left alone and the value is only stored for show.
            updateLayersOpacityIfCan(opacity);
            this.opacity = opacity;
        }
    }

    @Override
    public void setPlaceholderTransitionTime(int placeholderTransitionTime) {
        synchronized (lock) {
            this.placeholderTransitionTime = placeholderTransitionTime;
            if (renderLayer != null) {
                renderLayer.setPlaceholderTransitionTime(
                    convertMillisecondsToSeconds(placeholderTransitionTime));
            }
        }
    }

    @Override
    public void show() {
        synchronized (lock) {
            // Visibility is set first so that the helper actually applies the opacity.
            visible = true;
            updateLayersOpacityIfCan(opacity);
        }
    }

    /**
     * Only the bounds are recorded here, and the levelOfDetail argument is not used.
     * getProjectedScreenBounds and queued placeholders read these bounds.
     */
    @Override
    public void update(final LatLngBounds currentScreenBounds, int levelOfDetail) {
        checkNotNull(currentScreenBounds, "currentScreenBounds cannot be null");

        synchronized(lock) {
            this.screenBounds = currentScreenBounds;
        }
    }

    /**
     * Captures the time values at queue time. Several queued setters run in order, so the last one
     * queued decides the layer's time.
     */
    private class TimeSetter implements Runnable {
        private final long tileTime;
        private final long exactTime;

        TimeSetter(long tileTime, long exactTime) {
            this.tileTime = tileTime;
            this.exactTime = exactTime;
        }

        @Override
        public void run() {
            synchronized(lock) {
                if (renderLayer != null) {
                    renderLayer.setCurrentTime(tileTime, exactTime);
                }
            }
        }
    }

    /**
     * Holds a tile and its parent until the batch runs, when both are handed to the layer together
     * with the current projected screen bounds.
     */
    private class PlaceholderAdder implements Runnable {
        private final MapTile mapTile;
        private final MapTile parentMapTile;

        PlaceholderAdder(MapTile mapTile, MapTile parentMapTile) {
            this.mapTile = mapTile;
            this.parentMapTile = parentMapTile;
        }

        @Override
        public void run() {
            synchronized(lock) {
                // Uses the bounds current when the batch runs, not when the tile was queued.
                // The layer may be gone by the time the batch runs, and the tile is then dropped.
                if (renderLayer != null) {
                    AbstractTileRenderer.this.renderLayer.addMapTileWithPlaceholder(
                        mapTile, parentMapTile, getProjectedScreenBounds());
                }
            }
        }
    }
}
