/*
 * Wraps a native server-side rendering layer handle and forwards each layer operation to the
 * matching Bridge function. Each call passes the handle and the caller's command queue, plus a
 * camera, tile query or message sink where needed, and hands the result code to Bridge.checkError
 * with a message. Tile bitmaps are copied into temporary native memory before the call and
 * released right after it. The native layer is torn down at most once, either by an explicit
 * destroy or by finalize.
 */
package com.weather.pangea.renderer.v2;

import android.graphics.Bitmap;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Instances are built only from inside this package, since the constructor is package-private; the
 * handle field is read there by other wrappers.
 */
public class ServerSideRenderingLayer implements Layer {
    /**
     * Guards destroy so the native destroy call happens once, even if destroy is called again,
     * from several threads, or later from finalize.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    final Pointer handle;

    ServerSideRenderingLayer(final Pointer handle) {
        this.handle = handle;
    }

    @Override
    public void addEmptyTile(final RendererCommandQueue commandQueue, final int tx, final int ty, final int z) {
        Bridge.checkError(Bridge.INSTANCE.pangea_server_side_rendering_layer_add_empty_tile(
                handle, commandQueue.handle, tx, ty, z),
                "could not add empty tile");
    }

    /**
     * Unlike the Windstream bitmap setters, any config is accepted here. A bitmap that is not
     * ARGB_8888 is first copied to ARGB_8888, so the native side always receives 4 bytes per
     * pixel.
     */
    public void addSmallTile(final RendererCommandQueue commandQueue, final Bitmap smallTile,
                             final int tx, final int ty, final int z) {
        Bitmap tile = smallTile;
        if (smallTile.getConfig() != Bitmap.Config.ARGB_8888) {
            tile = smallTile.copy(Bitmap.Config.ARGB_8888, false);
        }
        // Example: a 256x256 ARGB_8888 tile gives 256*256*4 = 262144 bytes, all copied into the
        // native buffer.
        final int byteCount = tile.getByteCount();
        final DisposableMemory memory = new DisposableMemory(byteCount);
        tile.copyPixelsToBuffer(memory.getByteBuffer(0, byteCount));
        // pixels points at the start of the same native buffer rather than a copy, so the buffer
        // must stay alive until the native call returns.
        final Pointer pixels = memory.share(0);
        final size_t sz = new size_t(byteCount);
        // A default size_t is zero, so the pixel data is read from the start of the buffer.
        final size_t offset = new size_t();
        final int result = Bridge.INSTANCE
                .pangea_server_side_rendering_layer_add_tile(handle, commandQueue.handle, pixels, sz, offset, 1, 0,
                        tx, ty, z);
        // The buffer is released before the result is checked, so it is freed whatever checkError
        // then does with a failing code.
        memory.disposeMemory();
        Bridge.checkError(result, "could not add a small tile");
    }

    @Override
    public void destroy() {
        // getAndSet returns the old flag, so only the first caller gets past this test.
        if (!destroyed.getAndSet(true)) {
            final PointerByReference ref = new PointerByReference(handle);
            Bridge.checkError(Bridge.INSTANCE.pangea_renderer_destroy_server_side_rendering_layer(ref),
                    "could not destroy the layer");
        }
    }

    @Override
    public void draw(final RendererCommandQueue commandQueue, final Camera camera) {
        Bridge.checkError(Bridge.INSTANCE.pangea_server_side_rendering_layer_draw(handle, commandQueue.handle,
                        camera.handle),
                "could not draw the layer");

    }

    /**
     * Releases the native layer when the object is collected if destroy was never called; the
     * destroyed flag makes this a no-op otherwise.
     */
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    @Override
    public void getValueAt(final RendererCommandQueue commandQueue, final Camera camera, final double screenX,
                           final double screenY, final MessageSink messageSink) {
        Bridge.checkError(Bridge.INSTANCE
                        .pangea_server_side_rendering_layer_get_value_at(handle, commandQueue.handle, camera.handle,
                                screenX, screenY, messageSink.handle),
                "could not query missing tiles");
    }

    @Override
    public void queryMissingTiles(final RendererCommandQueue commandQueue, final Camera camera,
                                  final TilesQuery tilesQuery) {
        Bridge.checkError(Bridge.INSTANCE
                        .pangea_server_side_rendering_layer_query_missing_tiles(handle, commandQueue.handle,
                                camera.handle, tilesQuery.handle),
                "could not query missing tiles");
    }

    @Override
    public void setName(final RendererCommandQueue commandQueue, final String name) {
        // An empty name is ignored and no native call is made.
        if (name.isEmpty()) return;
        // The length is the byte count of the name as encoded for the native side, without the terminator.
        final size_t length = new size_t(Native.toByteArray(name).length - 1);
        Bridge.checkError(Bridge.INSTANCE
                        .pangea_server_side_rendering_layer_set_name(handle, commandQueue.handle, name, length),
                "could not set layer name");
    }

    @Override
    public void setOpacity(final RendererCommandQueue commandQueue, final float opacity) {
        Bridge.checkError(Bridge.INSTANCE.pangea_server_side_rendering_layer_set_opacity(handle, commandQueue.handle,
                opacity), "could not change layer opacity");
    }

    @Override
    public void setTileFilter(final RendererCommandQueue commandQueue, final TileFilter tileFilter) {
        Bridge.checkError(Bridge.INSTANCE
                        .pangea_server_side_rendering_layer_set_tile_filter(handle, commandQueue.handle,
                                tileFilter.getHandle()),
                "could not change tile filter");
    }
}
