package com.weather.pangea.render.tile;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.LongSparseArray;
import android.util.SparseArray;

import androidx.annotation.VisibleForTesting;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.geom.TileGrid;
import com.weather.pangea.graphics.NativeBuffer;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A index for storing {@link TiledBitmapBuilder} instances created for rendering a {@link ParticleSystemRenderer}.
 */
@NotThreadSafe
class ParticleSystemBitmapManager {
    /**
     * Opaque gray, with 0x80 in each RGB channel, given to every new builder as its default color.
     */
    private static final int DEFAULT_COLOR_VALUE = 0xFF808080;
    /**
     * An array indexed by time and level of detail identifying the image builders that should be used for each.
     */
    private final LongSparseArray<SparseArray<TiledBitmapBuilder>> imageBuilders = new LongSparseArray<>();
    /**
     * The level of detail in which the map is being displayed.
     */
    private int levelOfDetail = -1;
    /**
     * The time that is to currently be rendered.
     */
    private long currentTime = -1;
    /**
     * The time for which the current bitmap is being rendered.
     */
    private long displayedTime = -1;
    /**
     * The level of detail for which the current bitmap is being rendered.
     */
    private int displayedLevelOfDetail = -1;
    /**
     * The area of the world for which data is being rendered.
     */
    private LatLngBounds bounds = LatLngBounds.WORLD;

    /**
     * Adds a data tile to the rendering index.
     *
     * @param dataTile the data tile to render
     */
    void addTile(DataTile dataTile) {
        final int zoom = dataTile.getZoom();
        final Tile tile = Tile.fromCoordinates(dataTile.getX(), dataTile.getY(), zoom);
        final TileGrid tileGrid = Tile.tilesInBounds(bounds, zoom);
        // Tiles outside the grid that covers bounds at this zoom are marked added but contribute
        // no pixels.
        if (!tileGrid.contains(tile)) {
            dataTile.markAdded();
            return;
        }
        final int dataTileWidth = dataTile.getWidth();
        final int dataTileHeight = dataTile.getHeight();
        // The builder's image spans the whole grid. For example, 256x256 tiles on a 3x2 grid give
        // a 768x512 image, and a tile at grid position (2,1) is written at (512,256).
        final int width = dataTileWidth * tileGrid.getWidth();
        final int height = dataTileHeight * tileGrid.getHeight();
        final Point position = tileGrid.getPosition(tile);
        final int x = position.x * dataTileWidth;
        final int y = position.y * dataTileHeight;

        // width and height are used only when a builder is created. An existing builder for this
        // time and zoom keeps its original size.
        final TiledBitmapBuilder bitmapBuilder =
                findOrCreateImageBuilder(dataTile.getCurrentTime(), dataTile.getZoom(), width, height);

        NativeBuffer nativeBuffer = dataTile.getData(5);
        // When the tile has no buffer in slot 5, it is left unmarked and nothing is written.
        if (nativeBuffer != null) {
            bitmapBuilder.addPixels(x, y, dataTileWidth, dataTileHeight, nativeBuffer.getBuffer().asIntBuffer());
            dataTile.markAdded();
        }
    }

    @VisibleForTesting
    @CheckForNull
    protected TiledBitmapBuilder findImageBuilder(long timeOffset, int levelOfDetail) {
        // Returns null unless a builder exists for both this time and this level of detail.
        SparseArray<TiledBitmapBuilder> timeMap = imageBuilders.get(timeOffset);
        if (timeMap != null) {
            final TiledBitmapBuilder TiledBitmapBuilder = timeMap.get(levelOfDetail);
            if (TiledBitmapBuilder != null) {
                return TiledBitmapBuilder;
            }
        }
        return null;
    }

    @VisibleForTesting
    protected TiledBitmapBuilder findOrCreateImageBuilder(long timeOffset, int levelOfDetail, int width, int height) {
        SparseArray<TiledBitmapBuilder> timeMap = imageBuilders.get(timeOffset);
        if (timeMap == null) {
            timeMap = new SparseArray<>();
            imageBuilders.put(timeOffset, timeMap);
        }
        TiledBitmapBuilder TiledBitmapBuilder = timeMap.get(levelOfDetail);
        if (TiledBitmapBuilder == null) {
            TiledBitmapBuilder = new TiledBitmapBuilder(width, height, DEFAULT_COLOR_VALUE, false);
            timeMap.put(levelOfDetail, TiledBitmapBuilder);
        }

        return TiledBitmapBuilder;
    }

    /**
     * Gets the bitmap that should currently be rendered. The bitmap may be rebuilt if needed.
     *
     * @return the current rendered bitmap or null if one can't be built
     */
    @CheckForNull
    Bitmap getCurrentBitmap() {
        Bitmap bitmap = null;
        // -1, the initial value, means unset. No bitmap is produced until both the time and the
        // level of detail are set.
        if ((currentTime >= 0) && (levelOfDetail >= 0)) {
            TiledBitmapBuilder tiledBitmapBuilder = findImageBuilder(currentTime, levelOfDetail);
            final boolean requestedTimeOrLodHasChanged = (currentTime != displayedTime) ||
                    (levelOfDetail != displayedLevelOfDetail);
            // Rebuilds only when new pixels arrived or the requested time or level of detail
            // differs from the one last displayed. Otherwise this returns null, so null means
            // "nothing new" as well as "nothing available".
            if (tiledBitmapBuilder != null && (tiledBitmapBuilder.isDirty() || requestedTimeOrLodHasChanged)) {
                displayedLevelOfDetail = levelOfDetail;
                displayedTime = currentTime;
                bitmap = tiledBitmapBuilder.build();
            }
        }
        return bitmap;
    }

    /**
     * Gets the bounding box that corresponds with the bitmap that is currently being rendered
     *
     * @return a box identifying the area of the world covered by the bitmap
     */
    LatLngBounds getCurrentBitmapBounds() {
        // Before any bitmap has been built, the requested bounds are returned. After that, the
        // extent of the whole tile grid at the displayed level of detail is returned, which
        // matches the bitmap's pixel extent.
        if (displayedLevelOfDetail < 0) {
            return bounds;
        } else {
            return Tile.tilesInBounds(bounds, displayedLevelOfDetail).getBounds();
        }
    }

    /**
     * Removes all of the rendering data associated with a time offset from the index.
     *
     * @param timeOffset the time that should be removed
     */
    void removeTime(long timeOffset) {
        // Drops the builders for every level of detail at this time.
        imageBuilders.delete(timeOffset);
    }

    /**
     * Sets the area of the world for which the renderer should provide data.
     *
     * @param bounds the area to render
     */
    void setBounds(LatLngBounds bounds) {
        this.bounds = Preconditions.checkNotNull(bounds, "bounds cannot be null.");
    }

    /**
     * Sets the time for which data should be rendered.
     *
     * @param offset the requested time
     */
    void setCurrentTime(long offset) {
        currentTime = offset;
    }

    /**
     * Sets the level of detail in which rendering should occur.
     *
     * @param lod a level of detail
     */
    void setLevelOfDetail(int lod) {
        levelOfDetail = lod;
    }
}
