package com.weather.pangea.render.graphics;

import com.weather.pangea.geom.Tile;
import com.weather.pangea.renderer.v2.Camera;
import com.weather.pangea.renderer.v2.ClientSideRenderingLayer;
import com.weather.pangea.renderer.v2.Renderer;
import com.weather.pangea.renderer.v2.RendererCommandQueue;
import com.weather.pangea.util.Range;

import io.reactivex.Scheduler;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.annotation.Nullable;

/**
 * A wrapper around a {@link ClientSideRenderingLayer} and access to management operations further
 * associated with Pangea.
 */
class ClientSideLayerWrapper extends LayerWrapper<ByteBuffer, ClientSideRenderingLayer> {

    // The tile capacity of the client-side rendering layer.
    private static final int TILE_CAPACITY = 75;

    /**
     * Creates a new layer wrapper with the given dependencies.
     *
     * @param renderer the active renderer
     * @param worker a worker thread on which to execute work
     * @param camera the camera to use when rendering this layer
     * @param commandQueueProvider a provider of a command queue to use when making changes to this
     *         layer
     */
    ClientSideLayerWrapper(Renderer renderer, Scheduler.Worker worker, Camera camera,
            CommandQueueProvider commandQueueProvider) {
        super(renderer, worker, camera, commandQueueProvider);
    }

    /**
     * The buffer is rewound first because asFloatBuffer() starts at the current position. The
     * Buffer cast makes the call bind to Buffer.position, which also exists on runtimes where
     * ByteBuffer has no covariant override.
     */
    @Override
    protected void addTile(RendererCommandQueue queue, ClientSideRenderingLayer layer, ByteBuffer data,
            Tile tile) {
        ((Buffer) data).position(0);
        // The view reads four bytes per float in the buffer's big-endian order. A 1024-byte buffer
        // yields 256 values, and any 1 to 3 trailing bytes are ignored.
        final FloatBuffer floatBuffer = data.asFloatBuffer();
        final float[] floatArray = new float[floatBuffer.capacity()];
        floatBuffer.get(floatArray);
        layer.addSmallTile(queue, floatArray, tile.getX(), tile.getY(), tile.getZoom());
    }

    @Override
    protected ClientSideRenderingLayer createLayer() {
        // Each client-side layer holds at most TILE_CAPACITY tiles.
        return getRenderer().createClientSideRenderingLayer(TILE_CAPACITY);
    }

    @Override
    protected ByteBuffer makeDataThreadSafe(ByteBuffer data) {
        // A duplicate has its own position and limit, so rewinding it on the worker leaves the
        // caller's buffer untouched. The contents are still shared.
        return data.duplicate().order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Applies the given data range on the data.
     *
     * @param dataRange the data range to apply or {@code null} if all data values should be
     * displayed
     */
    void setDataRange(@Nullable Range<Float> dataRange) {
        // The same ordering as ClientSideInitializer applies: the range is queued before filtering
        // is enabled.
        updateLayer((layer, queue) -> {
            if (dataRange == null) {
                layer.enableTileDataFiltering(queue, false);
            } else {
                layer.setTileDataRange(queue, dataRange.start, dataRange.end);
                layer.enableTileDataFiltering(queue, true);
            }
            return true;
        });
    }
}
