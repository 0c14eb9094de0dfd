/*
 * Builds one geographic image for the current bounds from the on-screen tiles of byte-buffer pixel
 * data. The product info and bounds must be set first. Each tile becomes a data source that holds
 * either its own data, a cut from another available tile, or nothing. Sources inside the bounds'
 * tile grid that have data are written into a TiledBitmapBuilder sized to the grid, and an image
 * is emitted only if at least one tile was written.
 */
package com.weather.pangea.render.graphics;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Pair;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.geom.TileGrid;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.LayerTile;
import com.weather.pangea.layer.data.managed.LayerTileWithPlaceholder;
import com.weather.pangea.layer.data.managed.OnScreenLayerTiles;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.model.image.GeoImageBuilder;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.render.ImageCutter;
import com.weather.pangea.util.CollectionUtils;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;

import javax.annotation.CheckForNull;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

/**
 * Creates a bitmap from an array of bytes
 */
class WindstreamBitmapCreator {
    /**
     * Fills every pixel that no tile covers.
     */
    private static final int DEFAULT_COLOR_VALUE = 0xFF808080;

    private final ImageCutter imageCutter;

    private @Nullable ProductInfo productInfo;
    private @Nullable LatLngBounds bounds;

    WindstreamBitmapCreator() {
        this(new ImageCutter());
    }

    WindstreamBitmapCreator(ImageCutter imageCutter) {
        this.imageCutter = imageCutter;
    }

    /**
     * Uses the given tiles to create a bitmap to show with the given layerData.
     *
     * @param layerData
     *         the tiles that have arrived and are to be included in the final bitmap image.
     */
    @CheckReturnValue
    Maybe<GeoImage> createBitmap(OnScreenLayerTiles<ByteBuffer> layerData) {
        if (bounds == null || productInfo == null) {
            return Maybe.empty();
        }

        // The first required tile in iteration order sets the zoom level for the whole grid.
        final LayerTile<ByteBuffer> firstTile = getFirstTile(layerData);

        if (firstTile == null) {
            // Tiles to render are not yet available.
            return Maybe.empty();
        }

        // The grid covers the bounds at that zoom; for example, a grid 3 tiles wide and 2 tiles
        // high with 256-pixel tiles gives a 768 by 512 image.
        final TileGrid grid = Tile.tilesInBounds(bounds, firstTile.getCoordinate().getZoom());

        final int imageTileWidth = productInfo.getMetaData().getTileWidth();
        final int imageTileHeight = productInfo.getMetaData().getTileHeight();

        final Collection<LayerTileWithPlaceholder<ByteBuffer>> layerTiles = layerData.getTilesWithPlaceholders();

        // Sources are filtered by grid before getData is called, so placeholder cutting only
        // happens for tiles inside the grid. Sources with null data are then dropped, and they
        // keep the default color.
        return Observable.fromIterable(CollectionUtils.mapList(
                layerTiles,
                tile -> getDataSource(tile, imageTileWidth, imageTileHeight)
        ))
                .filter(src -> grid.contains(src.tileCoordinate))
                .map(src -> new Pair<>(src.tileCoordinate, src.getData()))
                .filter(p -> p.second != null)
                .collect(
                        () -> new TiledBitmapBuilder(grid.getWidth() * imageTileWidth, grid.getHeight() * imageTileHeight, DEFAULT_COLOR_VALUE, false),
                        (builder, p) -> {
                            final ByteBuffer data = p.second;
                            // The tile's column and row in the grid; multiplying by tile size
                            // gives the pixel offset, so position (2, 1) with 256-pixel tiles
                            // starts at (512, 256).
                            final Point position = grid.getPosition(p.first);
                            // asIntBuffer starts at the buffer's current position, which is why
                            // the data sources hand out buffers positioned at their first pixel.
                            builder.addPixels(position.x * imageTileWidth, position.y * imageTileHeight, imageTileWidth, imageTileHeight, data.asIntBuffer());
                        })
                .filter(TiledBitmapBuilder::isDirty)
                .map(builder -> new GeoImageBuilder()
                        .setImage(builder.build())
                        .setBounds(grid.getBounds())
                        .build());
    }

    /**
     * Chooses among three cases: a real tile uses its own data, a placeholder with an available
     * tile's data gets a cut from that tile, and a placeholder without data gets a null source.
     */
    private TileDataSource getDataSource(LayerTileWithPlaceholder<ByteBuffer> layerTile, int imageTileWidth, int imageTileHeight) {
        LayerTile<ByteBuffer> expectedTile = layerTile.getExpectedTile();

        if (layerTile.isRealTile()) {
            // We have already downloaded and added the tile with this tile's coordinates.
            expectedTile.markAdded();
            return new NonPlaceholderDataSource(expectedTile.getCoordinate(), expectedTile.getData());
        }
        else {
            // Use data from another tile which is already downloaded. Cut/transform it to match the target tile's bounds.
            LayerTile<ByteBuffer> sourceTile = layerTile.getAvailableTile();
            ByteBuffer data = sourceTile == null ? null : sourceTile.getData();

            if (data == null) {
                // Tile is not a real tile, and needs to be blanked out. Image's placeholder color value is already set; just disregard this tile.
                return new NonPlaceholderDataSource(expectedTile.getCoordinate(), null);
            }
            else {
                // Cut the image down to the target tile's bounds from the available tile.
                return new PlaceholderDataSource(expectedTile.getCoordinate(), sourceTile.getCoordinate(), data, imageCutter, imageTileWidth, imageTileHeight);
            }
        }
    }

    private @CheckForNull LayerTile<ByteBuffer> getFirstTile(OnScreenLayerTiles<ByteBuffer> layerData) {
        final Collection<LayerTile<ByteBuffer>> requiredTiles = layerData.getRequiredTiles();

        if (requiredTiles.isEmpty()) {
            return null;
        }

        return requiredTiles.iterator().next();
    }

    void setProductInfo(ProductInfo productInfo) {
        // Rejects null, unlike setBounds, where null leaves createBitmap returning empty.
        this.productInfo = Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
    }

    void setBounds(@Nullable LatLngBounds bounds) {
        this.bounds = bounds;
    }

    /**
     * Turns another tile's pixels into pixels for the target tile when getData is called.
     */
    private static class PlaceholderDataSource extends TileDataSource {
        private final Tile sourceCoordinate;
        private final ByteBuffer sourceData;
        private final ImageCutter imageCutter;
        private final int tileWidth;
        private final int tileHeight;

        PlaceholderDataSource(Tile tileCoordinate, Tile sourceCoordinate, ByteBuffer sourceData, ImageCutter imageCutter, int tileWidth, int tileHeight) {
            super(tileCoordinate);
            this.sourceCoordinate = sourceCoordinate;
            // duplicate shares the bytes but keeps its own position, so reads here do not move the
            // position of the tile's own buffer.
            this.sourceData = sourceData.duplicate();
            this.imageCutter = imageCutter;
            this.tileWidth = tileWidth;
            this.tileHeight = tileHeight;
        }

        @Override
        @CheckForNull
        ByteBuffer getData() {
            final Bitmap sourceBitmap = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
            // A fresh duplicate on each call lets repeated getData calls read from the first byte.
            sourceBitmap.copyPixelsFromBuffer(sourceData.duplicate().order(ByteOrder.BIG_ENDIAN));
            final Bitmap bitmap = imageCutter.cutTile(sourceBitmap, sourceCoordinate, tileCoordinate, tileWidth, tileHeight);

            // ARGB_8888 uses 4 bytes per pixel, so a 256 by 256 tile needs 262144 bytes.
            final ByteBuffer dataBuffer = ByteBuffer.allocate(tileWidth * tileHeight * 4);

            bitmap.copyPixelsToBuffer(dataBuffer);
            // Copying advances the position; resetting it lets the later int view start at the
            // first pixel instead of at the end.
            dataBuffer.position(0);

            return dataBuffer;
        }
    }

    private static class NonPlaceholderDataSource extends TileDataSource {
        /**
         * Null marks a tile that should stay at the default color.
         */
        private final @Nullable ByteBuffer data;

        NonPlaceholderDataSource(Tile tileCoordinate, @Nullable ByteBuffer data) {
            super(tileCoordinate);
            this.data = data == null ? null : data.duplicate();
        }

        @Override
        @CheckForNull
        ByteBuffer getData() {
            return this.data;
        }
    }

    /**
     * Pairs a target tile coordinate with pixel data that may be null.
     */
    private static abstract class TileDataSource {
        final Tile tileCoordinate;

        TileDataSource(Tile tileCoordinate) {
            this.tileCoordinate = tileCoordinate;
        }

        @CheckForNull
        abstract ByteBuffer getData();
    }
}
