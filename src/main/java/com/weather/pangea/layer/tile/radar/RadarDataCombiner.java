package com.weather.pangea.layer.tile.radar;

import com.weather.pangea.dal.DataCombiner;
import com.weather.pangea.dal.TileResult;
import com.weather.pangea.graphics.NativeBuffer;
import com.weather.pangea.graphics.RadarTile;
import com.weather.pangea.model.tile.ProductMetaData;

import java.nio.ByteBuffer;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Combines the radar data and scale data into one Radar Tile buffer of 4 bytes per pixel.
 * The radar tile (product type 1) must be present; the scale tile (product type 2) is used only
 * when it completed.
 */
@Deprecated
@ThreadSafe
public class RadarDataCombiner implements DataCombiner {

    /**
     * Key 1 must map to a result with data. Key 2 must be present, but its data is only read when
     * COMPLETE; otherwise null scale bytes go to RadarTile.convertData. The size comes from the
     * radar tile's metadata.
     */
    @CheckForNull
    @Override
    public NativeBuffer combineData(Map<Integer, TileResult<NativeBuffer>> various) {
        TileResult<NativeBuffer> radarTileResult = various.get(1);
        TileResult<NativeBuffer> scaleTileResult = various.get(2);
        ByteBuffer radarBytes = radarTileResult.getTileData().getBuffer();
        final ByteBuffer scaleBytes;
        if (scaleTileResult.getStatus() == TileResult.Status.COMPLETE) {
            scaleBytes = scaleTileResult.getTileData().getBuffer();
        } else {
            scaleBytes = null;
        }
        ProductMetaData productMetaData = radarTileResult.getTileDownloaded().getProductInfo().getMetaData();
        final int tileWidth = productMetaData.getTileWidth();
        final int tileHeight = productMetaData.getTileHeight();
        // 4 bytes per pixel, so a 256x256 tile needs 262,144 bytes.
        final NativeBuffer mergedData = NativeBuffer.allocate(tileWidth * tileHeight * 4);
        RadarTile.convertData(radarBytes, scaleBytes, mergedData.getBuffer(), tileWidth, tileHeight);
        return mergedData;
    }
}
