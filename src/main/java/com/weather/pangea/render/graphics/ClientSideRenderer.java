package com.weather.pangea.render.graphics;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.render.ColorStep;
import com.weather.pangea.render.grid.LayerTileGridRenderer;
import com.weather.pangea.renderer.v2.ClientSideRenderingLayer;
import com.weather.pangea.renderer.v2.Palette;
import com.weather.pangea.renderer.v2.Renderer;
import com.weather.pangea.renderer.v2.RendererCommandQueue;
import com.weather.pangea.renderer.v2.TileFilter;
import com.weather.pangea.util.Range;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.nio.ByteBuffer;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

/**
 * A {@link Renderer} for pangea's client-side rendering of weather grids (scalar data).
 * <p>
 * Each tile's data is read as float values, with each value representing a data point.
 * <p>
 * A palette is applied to the data layer to style its output; the data may optionally be clipped
 * to a data range before it is input to the palette.
 * <p>
 * A {@link GraphicsRenderContext} must be set with this Renderer before it can display anything.
 */
public class ClientSideRenderer extends AbstractGraphicsLayerRenderer<ByteBuffer, ClientSideLayerWrapper>
        implements LayerTileGridRenderer {

    /**
     * This shared empty array is used as the entry list until setPalette() is called.
     */
    private static final Palette.Entry[] ENTRIES = new Palette.Entry[0];

    private final com.weather.pangea.renderer.v2.Palette palette;
    private final MessageSinkQueue messageSinkQueue;
    private final DataInspector dataInspector;
    /**
     * This lock guards the palette's destruction, the destroyed flag and paletteEntries. It keeps
     * destroy, context recreation and setPalette() from interleaving.
     */
    private final Object lock = new Object();

    @Nullable
    private Range<Float> latestInputRange;
    private boolean destroyed;
    private com.weather.pangea.render.Palette pangeaPalette;
    private Palette.Entry[] paletteEntries = ENTRIES;

    /**
     * Creates a new instance using the given dependencies.
     *
     * @param renderer the rendering engine used to display the graphics
     * @param dataInspector the source of pixel-inspection commands to handle geolocated-data probe
     * messages
     * @param messageSinkQueue the queue of message sinks, destroyed together with this renderer
     */
    public ClientSideRenderer(Renderer renderer, DataInspector dataInspector,
            MessageSinkQueue messageSinkQueue) {
        super(renderer);
        this.dataInspector = Preconditions.checkNotNull(dataInspector, "dataInspector cannot be null");
        // The palette starts out interpolated. setPalette() may switch it to stepped.
        this.palette = renderer.createPalette(Palette.Kind.INTERPOLATED);
        this.messageSinkQueue = Preconditions.checkNotNull(messageSinkQueue,
                "messageSinkQueue cannot be null");
    }

    /**
     * Produces one entry per color step, in step order.
     */
    private Palette.Entry[] createEntries(com.weather.pangea.render.Palette palette) {
        final List<ColorStep> steps = palette.getSteps();
        // Convert given entries to Pangea entries.
        final Palette.Entry[] entries = new Palette.Entry[steps.size()];
        int index = 0;
        for (ColorStep entry : steps) {
            entries[index++] = new Palette.Entry(entry.getStep(), new Palette.Color(entry.getColor()));
        }
        return entries;
    }

    private Single<Float> inspect(LatLng coordinates, @Nullable Range<Float> range) {
        return Single.defer(() -> {
            // Because of defer, these checks run at subscription time, not when inspect() is
            // called.
            if (destroyed) {
                throw new GraphicsException("Unable to probe data after destroying renderer");
            }

            final ClientSideLayerWrapper layer = getCurrentLayer();
            if (layer == null) {
                // With no layer there is nothing to probe, so the result is NaN rather than an
                // error.
                return Single.just(Float.NaN);
            }

            // An empty result from the layer means the time changed before the query, and that is
            // reported as an error.
            return layer.getLayerAsync()
                    .switchIfEmpty(Single.defer(() ->
                            Single.error(new GraphicsException("Time changed before able to query"))))
                    .flatMap(wrappedLayer -> {
                        final RendererCommandQueue queue = createQueue();
                        final Single<Float> inspection =
                                dataInspector.inspect(wrappedLayer, queue, getCamera(), coordinates)
                                        .map(dataValue -> {
                                            // Values outside the active range give NaN, matching
                                            // the data that is clipped before the palette.
                                            if (range == null) {
                                                return dataValue;
                                            } else {
                                                if (range.contains(dataValue)) {
                                                    return dataValue;
                                                } else {
                                                    return Float.NaN;
                                                }
                                            }
                                        });
                        // The probe command is sent only with this enqueue. The returned Single
                        // completes when the probe message comes back.
                        getRenderer().enqueue(queue);
                        queue.destroy();
                        markDirty();
                        return inspection;
                    });
        });
    }

    @Override
    protected ClientSideLayerWrapper createLayer(@Nullable TileFilter filterer) {
        final ClientSideLayerWrapper layer =
                new ClientSideLayerWrapper(getRenderer(), getWorker(), getCamera(), this);
        // New layers take the current opacity, filter, shared palette and latest data range.
        layer.create(new ClientSideInitializer(getOpacity(), filterer, palette, latestInputRange));
        return layer;
    }

    @CheckForNull
    @Override
    public Range<Float> getDataRange() {
        return latestInputRange;
    }

    @CheckForNull
    @Override
    public com.weather.pangea.render.Palette getPalette() {
        return pangeaPalette;
    }

    @CheckReturnValue
    @Override
    public Single<Float> inspect(LatLng coordinates) {
        // The range is read now, so a later setDataRange() does not change an already requested
        // probe.
        return inspect(coordinates, latestInputRange)
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void postLayerDestroy() {
        super.postLayerDestroy();
        // Marking the renderer destroyed under the lock stops recreateResources() from using the
        // destroyed palette.
        synchronized (lock) {
            palette.destroy();
            destroyed = true;
        }
        messageSinkQueue.destroy();
    }

    @Override
    protected void recreateResources() {
        super.recreateResources();
        synchronized (lock) {
            // Once destroyed, a replaced context rebuilds nothing.
            if (destroyed) {
                return;
            }
            final RendererCommandQueue queue = createQueue();
            // The last entries are reapplied so the palette survives a lost context.
            palette.setEntries(queue, paletteEntries);
            getRenderer().enqueue(queue);
            queue.destroy();
        }
    }

    /**
     * Sets the data range of values to be filtered. Data outside this range will be clipped and not
     * sent to the palette.
     * <p>
     * If {@code dataRange} is {@code null}, then all data values will be available to the palette.
     *
     * @param dataRange the data range
     */
    @Override
    public void setDataRange(@Nullable Range<Float> dataRange) {
        // The range is stored even without a layer, so the next layer created picks it up.
        latestInputRange = dataRange;
        final ClientSideLayerWrapper layer = getCurrentLayer();
        if (layer != null) {
            layer.setDataRange(latestInputRange);
        }
    }

    @Override
    public void setPalette(com.weather.pangea.render.Palette palette) {
        // The entries are built outside the lock; the assignment and palette commands are guarded.
        final Palette.Entry[] entries = createEntries(palette);
        pangeaPalette = palette;
        synchronized (lock) {
            paletteEntries = entries;
            if (destroyed) {
                return;
            }

            final RendererCommandQueue queue = createQueue();
            this.palette.changeKind(queue, palette.isInterpolated() ? Palette.Kind.INTERPOLATED : Palette.Kind.STEPPED);
            this.palette.setEntries(queue, entries);

            getRenderer().enqueue(queue);
            queue.destroy();
        }
        // A redraw is requested only when a layer is using the palette.
        if (getCurrentLayer() != null) {
            markDirty();
        }
    }
}
