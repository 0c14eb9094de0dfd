package com.weather.pangea.render.graphics;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.LayerTimeInfo;
import com.weather.pangea.layer.data.managed.OnScreenLayerTiles;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;
import com.weather.pangea.render.LayerTileRenderer;
import com.weather.pangea.renderer.v2.Layer;
import com.weather.pangea.renderer.v2.Renderer;
import com.weather.pangea.renderer.v2.RendererCommandQueue;
import com.weather.pangea.renderer.v2.TileFilter;
import com.weather.pangea.util.ObjectUtils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Abstract base class for renderers which use GPU-specific rendering technologies such as
 * {@link Renderer}.
 *
 * @param <DataT> the type of data passed to the renderer via {@link #setCurrentTiles}
 * @param <LayerT> the type of layer used by this renderer
 */
public abstract class AbstractGraphicsLayerRenderer<DataT, LayerT extends LayerWrapper<DataT, ?>>
        extends AbstractGraphicsRenderer
        implements LayerTileRenderer<DataT> {

    // The highest zoom level allowed for the camera's zoom constraint.
    private static final int MAX_RENDERER_ZOOM = 31;

    // We'll use this single worker to access the Renderer and to resolve any reactive stream
    // results in a single-threaded way.
    private final Scheduler scheduler = Schedulers.single();
    /**
     * Subclasses hand this worker to their layers through getWorker(). Because the scheduler is
     * single-threaded, all work sent to it runs in submission order on one thread.
     */
    private final Scheduler.Worker worker = scheduler.createWorker();

    // This renderer's single layer of tiles.
    @Nullable
    private LayerT currentLayer;
    // The latest time to show.
    @Nullable
    private RequestTime currentTime;

    // The current on-screen bounds for this renderer's layer.
    @Nullable
    private TileFilter.BoundedTileFilter filterer;
    // The current opacity
    private float opacity = 1f;
    // An indicator of when to update the Pangea draw queues.
    private boolean drawQueueUpdatePending;

    protected AbstractGraphicsLayerRenderer(Renderer renderer) {
        super(renderer);
    }

    /**
     * Creates a new layer to be used for rendering.
     *
     * @param filterer a filterer to limit the on-screen geolocation of this renderer's tiles
     * @return the layer to be used for rendering
     */
    protected abstract LayerT createLayer(@Nullable TileFilter filterer);

    @Override
    public void destroy() {
        // Teardown order matters. The layer is destroyed while the worker, filter and renderer it
        // uses still exist. The worker is disposed before the subclass hook runs, and
        // super.destroy() goes last because it releases the camera and the renderer or context.
        if (currentLayer != null) {
            currentLayer.destroy();
            currentLayer = null;
        }

        worker.dispose();
        postLayerDestroy();

        if (filterer != null) {
            filterer.destroy();
        }

        super.destroy();
    }

    @CheckForNull
    protected LayerT getCurrentLayer() {
        return currentLayer;
    }

    @Override
    @CheckForNull
    public Layer getLayerForTime(RequestTime ignore) {
        // The time is ignored because this renderer only ever holds one layer.
        return currentLayer == null ? null : currentLayer.getLayer();
    }

    @Override
    public float getOpacity() {
        return opacity;
    }

    protected Scheduler.Worker getWorker() {
        return worker;
    }

    @Override
    protected void makeDrawQueueNull(GraphicsRenderContext context) {
        // When a layer exists, it is hidden rather than clearing the shared draw queue.
        if (currentLayer == null) {
            super.makeDrawQueueNull(context);
        } else {
            currentLayer.hide();
        }
    }

    protected void postLayerDestroy() {
    }

    @Override
    public void setContext(GraphicsRenderContext context) {
        if (currentLayer != null) {
            currentLayer.setRenderContext(context);
        }
        super.setContext(context);
    }

    @Override
    public void setCurrentTiles(OnScreenLayerTiles<DataT> tiles) {
        final LayerT layer = currentLayer;

        // Tiles that arrive while there is no layer are dropped. This happens when no time is set
        // or the current time was removed.
        if (layer == null) {
            return;
        }

        layer.addTiles(tiles);

        // setTime() defers the draw-queue switch until this point, so a new layer is shown only
        // after it has received tiles.
        if (drawQueueUpdatePending) {
            drawQueueUpdatePending = false;
            updateDrawQueue();
        }
    }

    @Override
    public void setLayerBounds(LatLngBounds bounds) {
        // Whole-world bounds need no filter while none exists. Once a filter has been created,
        // even world bounds replace it so the old bounds stop applying.
        if (filterer == null && bounds.equals(LatLngBounds.WORLD)) {
            return;
        }

        final LatLng northEast = bounds.getNorthEast();
        final LatLng southWest = bounds.getSouthWest();
        // The filter takes its edges in north, west, south, east order.
        filterer = getRenderer().createBoundedTileFilter(
                northEast.getLatitude(),
                southWest.getLongitude(),
                southWest.getLatitude(),
                northEast.getLongitude());

        if (currentLayer != null) {
            currentLayer.setTileFilter(filterer);
        }
    }

    @Override
    public void setLayerTimes(Collection<RequestTime> times) {
        // This only acts when a time is showing and the new set no longer contains it, including
        // when the set is empty. The layer is dropped and the draw queue updated at once.
        if (currentTime != null && !times.contains(currentTime)) {
            if (currentLayer != null) {
                currentLayer.destroy();
                currentLayer = null;
            }
            currentTime = null;

            updateDrawQueue();
            // The draw queue was just updated, so a deferred update from setTime() must not run
            // again.
            drawQueueUpdatePending = false;
        }
    }

    @Override
    public void setOpacity(float opacity) {
        // Both ends of the range are allowed. The stored value also seeds layers created later,
        // through getOpacity().
        Preconditions.checkArgument(opacity >= 0f && opacity <= 1f, "opacity is out of range [0.0 - 1.0]");
        this.opacity = opacity;

        if (currentLayer != null) {
            currentLayer.setOpacity(opacity);
        }
    }

    @Override
    public void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap) {
        // Only the first product's metadata sets the zoom limits, and an empty map throws
        // NoSuchElementException. The maximum is capped, so a maximum level of detail of 40
        // becomes 31.
        final ProductMetaData metaData = productInfoMap.values().iterator().next().getMetaData();
        final RendererCommandQueue queue = createQueue();
        getCamera().setZoomConstraint(queue, metaData.getMinimumLevelOfDetail(),
                Math.min(MAX_RENDERER_ZOOM, metaData.getMaximumLevelOfDetail()));
        getRenderer().enqueue(queue);
        queue.destroy();
    }

    @Override
    public void setTime(LayerTimeInfo timeInfo) {
        final RequestTime time = timeInfo.getTimeToRequest();
        // A repeated time, including null followed by null, keeps the existing layer instead of
        // rebuilding it.
        if (ObjectUtils.equalsWithNull(time, currentTime)) {
            return;
        }
        if (currentLayer != null) {
            currentLayer.destroy();
        }
        currentTime = time;
        if (time != null) {
            // The new layer inherits the current filter and the context, if one is set. Its
            // draw-queue update waits for the first setCurrentTiles() call.
            currentLayer = createLayer(filterer);
            final GraphicsRenderContext context = getContext();
            if (context != null) {
                currentLayer.setRenderContext(context);
            }
            drawQueueUpdatePending = true;
        } else {
            // With no time, nothing will be drawn, so the draw queue is cleared immediately
            // instead of waiting for tiles.
            currentLayer = null;
            updateDrawQueue();
            drawQueueUpdatePending = false;
        }
    }

    @Override
    public void setZoomOffset(int zoomOffset) {
        final RendererCommandQueue queue = createQueue();
        // The camera receives the offset plus one, so an offset of 0 is applied as 1.
        getCamera().setZoomOffset(queue, zoomOffset + 1);
        getRenderer().enqueue(queue);
        queue.destroy();
        markDirty();
    }

    @Override
    protected void switchDrawQueue(GraphicsRenderContext context) {
        if (currentLayer != null) {
            currentLayer.show();
        } else {
            // if there's no current layer, make sure the draw queue on pangea is null
            context.setDrawCommandQueue(null);
        }
    }
}
