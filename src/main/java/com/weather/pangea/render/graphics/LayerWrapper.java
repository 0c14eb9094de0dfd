package com.weather.pangea.render.graphics;

import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.LayerTile;
import com.weather.pangea.layer.data.managed.OnScreenLayerTiles;
import com.weather.pangea.renderer.v2.Camera;
import com.weather.pangea.renderer.v2.Layer;
import com.weather.pangea.renderer.v2.Renderer;
import com.weather.pangea.renderer.v2.RendererCommandQueue;
import com.weather.pangea.renderer.v2.TileFilter;
import com.weather.pangea.util.CollectionUtils;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * An object that holds a layer. Makes sure that all updates to the layer happen from the provided
 * worker thread and that creation and destruction are handled gracefully.
 * @param <DataT> the type of tile that this layer uses
 * @param <LayerT> the concrete type of layer that this wrapper holds
 */
abstract class LayerWrapper<DataT, LayerT extends Layer> {

    private final Renderer renderer;
    private final Scheduler.Worker worker;
    private final Camera camera;
    private final CommandQueueProvider commandQueueProvider;

    /* 
     * "volatile" is used here because the value is read and written from multiple threads
     */
    private volatile boolean destroyed;

    /**
     * Serializes worker jobs against destroy(), so the layer is never destroyed while a job is
     * using it.
     */
    private final Object layerLock = new Object();
    @Nullable
    private volatile LayerT wrappedLayer;
    @Nullable
    private volatile GraphicsRenderContext renderContext;

    LayerWrapper(
            Renderer renderer,
            Scheduler.Worker worker,
            Camera camera,
            CommandQueueProvider commandQueueProvider) {
        this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
        this.worker = Preconditions.checkNotNull(worker, "worker cannot be null");
        this.camera = Preconditions.checkNotNull(camera, "camera cannot be null");
        this.commandQueueProvider = Preconditions.checkNotNull(commandQueueProvider, "commandQueueProvider cannot be null");
    }

    /**
     * Adds multiple tiles to the given layer. Returns true if at least one tile was added, false
     * otherwise.
     */
    private boolean addTiles(LayerT layer, RendererCommandQueue queue, Iterable<LayerTile<DataT>> value) {
        // Stops partway if destroyed; tiles already processed stay marked as added. A tile with
        // null data becomes an empty tile at its coordinate.
        boolean tileAdded = false;
        for (LayerTile<DataT> tile : value) {
            if (destroyed) {
                break;
            }
            if (tile.getData() == null) {
                Tile coord = tile.getCoordinate();
                layer.addEmptyTile(queue, coord.getX(), coord.getY(), coord.getZoom());
            } else {
                addTile(queue, layer, tile.getData(), tile.getCoordinate());
            }
            tile.markAdded();
            tileAdded = true;
        }
        return tileAdded;
    }

    /**
     * Copies a {@link LayerTile} and makes sure the data is thread safe
     */
    private LayerTile<DataT> copyTile(LayerTile<DataT> oldTile) {
        // Runs on the caller's thread. The original is marked added immediately, and the worker
        // only sees the copy, whose data has passed through makeDataThreadSafe.
        oldTile.markAdded();
        LayerTile<DataT> tileCopy = new LayerTile<>(oldTile.getCoordinate(), oldTile.getDownloadUnit());
        DataT data = oldTile.getData();
        if (data != null) {
            tileCopy.setData(makeDataThreadSafe(data));
        }
        return tileCopy;
    }

    /**
     * Enqueues the draw commands from the wrapped layer onto the given context's queue
     * @param context the context whose draw commands need to be updated
     */
    private void draw(GraphicsRenderContext context, LayerT wrappedLayer) {
        RendererCommandQueue drawCommandQueue = commandQueueProvider.createQueue();
        wrappedLayer.draw(drawCommandQueue, camera);
        context.setDrawCommandQueue(drawCommandQueue);
    }

    /**
     * Schedules a runnable on this object's worker thread if the object isn't destroyed
     */
    private void scheduleIfNotDestroyed(Runnable runnable) {
        // Every job runs under layerLock and re-checks destroyed, because a job may have been
        // queued before destroy() ran.
        worker.schedule(() -> {
            // a double check that we aren't destroyed, in case something was scheduled after destroy
            synchronized (layerLock) {
                if (!destroyed) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Adds a tile to the layer
     * @param drawCommandQueue the queue to which any draw commands should be written
     * @param layer the layer that is getting the tile
     * @param tileData the tile's data
     * @param tileCoordinate the tile's coordinate
     */
    protected abstract void addTile(RendererCommandQueue drawCommandQueue, LayerT layer, DataT tileData, Tile tileCoordinate);

    /**
     * Creates a concrete layer of the correct type using this wrapper's renderer
     */
    protected abstract LayerT createLayer();

    /**
     * May be overridden if a particular data format needs to make updates to its fields to ensure it
     * is thread safe. By default this method returns the data unchanged. It should return the
     * original data (instead of a copy) if no changes are necessary.
     * @param tileData the tile data that will be used on the layer's thread
     * @return a new data object ready to be used on the layer's thread
     */
    protected DataT makeDataThreadSafe(DataT tileData) {
        // Return the same instance when nothing needs changing; copyTile stores whatever is
        // returned.
        return tileData;
    }

    void addTiles(OnScreenLayerTiles<DataT> onScreenLayerTiles) {
        // Copies are made eagerly on the calling thread, not later on the worker.
        Iterable<LayerTile<DataT>> placeholder = CollectionUtils.mapList(onScreenLayerTiles.getPlaceholderTiles(), this::copyTile);
        Iterable<LayerTile<DataT>> targets = CollectionUtils.mapList(onScreenLayerTiles.getTargetTiles(), this::copyTile);
        // The non-short-circuit | is required. With ||, target tiles would be skipped whenever any
        // placeholder was added.
        updateLayer((wrappedLayer, drawCommandQueue) -> addTiles(wrappedLayer, drawCommandQueue, placeholder)
                | addTiles(wrappedLayer, drawCommandQueue, targets));
    }

    void create(LayerInitializer<? super LayerT> layerInitializer) {
        scheduleIfNotDestroyed(() -> {
            RendererCommandQueue drawCommandQueue = commandQueueProvider.createQueue();
            // Assigned on the worker. The field is volatile, so getLayer() on other threads sees
            // the new layer.
            wrappedLayer = createLayer();
            layerInitializer.initialize(wrappedLayer, drawCommandQueue);

            renderer.enqueue(drawCommandQueue);
            drawCommandQueue.destroy();

            GraphicsRenderContext context = renderContext;
            if (context != null) {
                // Marks the context dirty so the next render loop picks up the initialized layer.
                context.markDirty();
            }
        });
    }

    /**
     * Stops any further updates or draws from happening and destroys the wrapped layer. This method
     * may be called from any thread.
     */
    void destroy() {
        // Set before taking the lock, so an addTiles loop already running on the worker stops
        // early. The lock then waits for that job to finish before the layer is destroyed.
        destroyed = true;
        // take the lock directly instead of scheduling a job on the worker
        synchronized (layerLock) {
            if (wrappedLayer != null) {
                wrappedLayer.destroy();
                wrappedLayer = null;
            }
        }
    }

    @CheckForNull
    LayerT getLayer() {
        return wrappedLayer;
    }

    Maybe<LayerT> getLayerAsync() {
        // Read on the worker, so the result reflects any create() scheduled earlier. Disposing the
        // Maybe cancels the scheduled job. With no layer, it completes empty.
        return Maybe.<LayerT>create(emitter -> emitter.setDisposable(worker.schedule(() -> {
            LayerT wrappedLayer = this.wrappedLayer;
            if (wrappedLayer == null) {
                emitter.onComplete();
            } else {
                emitter.onSuccess(wrappedLayer);
            }
        })))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(ignored -> !destroyed);
    }

    protected Renderer getRenderer() {
        return renderer;
    }

    void hide() {
        scheduleIfNotDestroyed(() -> {
            GraphicsRenderContext context = renderContext;
            if (context != null) {
                // Only the draw queue is cleared. The layer itself is kept for a later show().
                context.setDrawCommandQueue(null);
            }
        });
    }

    void setOpacity(float opacity) {
        updateLayer((wrappedLayer, queue) -> {
            wrappedLayer.setOpacity(queue, opacity);
            return true;
        });
    }

    void setRenderContext(GraphicsRenderContext renderContext) {
        this.renderContext = renderContext;
    }

    void setTileFilter(TileFilter filter) {
        updateLayer((wrappedLayer, queue) -> {
            wrappedLayer.setTileFilter(queue, filter);
            return true;
        });
    }

    void show() {
        scheduleIfNotDestroyed(() -> {
            GraphicsRenderContext context = renderContext;
            // show() before create() has finished does nothing.
            if (context == null || wrappedLayer == null) {
                return;
            }
            draw(context, wrappedLayer);
        });
    }

    protected void updateLayer(LayerUpdater<LayerT> updater) {
        scheduleIfNotDestroyed(() -> {
            // Read once into a local, so the whole update uses one layer instance.
            LayerT tempWrappedLayer = wrappedLayer;
            if (tempWrappedLayer == null) {
                return;
            }
            RendererCommandQueue drawCommandQueue = commandQueueProvider.createQueue();
            boolean changesMade = updater.updateLayer(tempWrappedLayer, drawCommandQueue);
            // Commands are only enqueued when something changed. The queue is destroyed either
            // way.
            if (changesMade) {
                renderer.enqueue(drawCommandQueue);
            }
            drawCommandQueue.destroy();

            if (changesMade) {
                GraphicsRenderContext context = renderContext;
                if (context != null) {
                    context.markDirty();
                }
            }
        });
    }

    @FunctionalInterface
    protected interface LayerUpdater<LayerT extends Layer> {

        /**
         * Updates values in the layer, enqueuing any draw commands that are necessary on the
         * provided queue.
         * @param layer the layer to update
         * @param queue the queue to which the layer can enqueue any commands necessary to reflect
         * the updates to this value
         * @return true if changes were made to the layer that should result in a render, false
         * if nothing was updated that needs to result in an update
         */
        boolean updateLayer(LayerT layer, RendererCommandQueue queue);

    }
}
