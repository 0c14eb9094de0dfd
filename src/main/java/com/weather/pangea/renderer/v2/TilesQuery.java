/*
 * Wraps a native tiles query that a layer fills in queryMissingTiles; the caller then polls
 * isCompleted and reads the result with getTileCount or getTiles. getTiles asks for the count
 * first and copies the native positions into plain Java objects, so the returned array holds no
 * native memory. The handle is freed once, through destroy or finalize.
 */
package com.weather.pangea.renderer.v2;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.util.concurrent.atomic.AtomicBoolean;

public class TilesQuery {
    /**
     * Shared empty result, returned instead of allocating a new array whenever the count is zero.
     */
    private static final TilePosition[] NO_TILES = new TilePosition[0];
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    final Pointer handle;

    TilesQuery(final Pointer handle) {
        this.handle = handle;
    }

    public void destroy() {
        if (!destroyed.getAndSet(true)) {
            final PointerByReference ref = new PointerByReference(handle);
            Bridge.checkError(Bridge.INSTANCE.pangea_renderer_destroy_tiles_query(ref),
                    "could not destroy the tiles query");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    public long getTileCount() {
        final size_t.ByReference result = new size_t.ByReference();
        Bridge.checkError(Bridge.INSTANCE.pangea_tiles_query_get_tile_count(handle, result),
                "could not get tile count");
        // getValue widens the platform-sized size_t to a long.
        return result.getValue().getValue();
    }

    public TilePosition[] getTiles() {
        // The count is narrowed to int because it sizes the Java and native arrays.
        final int count = (int) getTileCount();
        if (0 == count) return NO_TILES;
        final Bridge.TilePositionByReference jarray = new Bridge.TilePositionByReference();
        // nativePositions shares jarray's memory, so after the call its entries hold the positions
        // the native side wrote.
        final Bridge.TilePosition[] nativePositions = (Bridge.TilePosition[]) jarray.toArray(count);
        // length tells the native side how many entries jarray has room for, equal to the count
        // just read.
        final size_t length = new size_t(count);
        Bridge.checkError(Bridge.INSTANCE.pangea_tiles_query_get_tiles(handle, jarray, length), "could not get tiles");
        final TilePosition[] tiles = new TilePosition[count];
        for (int k = 0; k < count; ++k) {
            tiles[k] = new TilePosition(nativePositions[k]);
        }
        return tiles;
    }

    public boolean isCompleted() {
        final IntByReference status = new IntByReference(0);
        Bridge.checkError(Bridge.INSTANCE.pangea_tiles_query_get_status(handle, status),
                "could not get status of the tiles query");
        // Only a status of exactly 1 counts as completed; the initial 0 and any other value give
        // false.
        return status.getValue() == 1;
    }

    /**
     * Immutable tile coordinates copied out of native memory, so they stay usable after the query
     * is destroyed.
     */
    public static class TilePosition  {
        public final int x;
        public final int y;
        public final int z;

        public TilePosition(final int x, final int y, final int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        TilePosition(final Bridge.TilePosition tilePosition) {
            this.x = tilePosition.x;
            this.y = tilePosition.y;
            this.z = tilePosition.z;
        }
    }
}
