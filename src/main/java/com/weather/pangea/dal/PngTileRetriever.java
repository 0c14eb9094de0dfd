package com.weather.pangea.dal;

import android.graphics.Bitmap;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.CollectionUtils;
import com.weather.pangea.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * A {@link TileRetriever} that uses another {@link TileRetriever} to download bitmaps and then
 * converts the bitmaps to PNG bytes.
 */
public class PngTileRetriever implements TileRetriever<byte[]> {

    private final TileRetriever<Bitmap> bitmapRetriever;

    /**
     * Creates a new instance that uses the provided {@link TileRetriever} to fetch the tiles.
     *
     * @param bitmapRetriever the underlying tile retriever
     */
    public PngTileRetriever(TileRetriever<Bitmap> bitmapRetriever) {
        this.bitmapRetriever = Preconditions.checkNotNull(bitmapRetriever, "bitmapRetriever cannot be null");
    }

    /**
     * Only COMPLETE results are re-encoded. Every other status passes through with null data. A
     * bitmap that fails to encode turns COMPLETE into FAILED with null data.
     */
    @Override
    public Collection<TileResult<byte[]>> fetch(List<TileDownloadParameters> downloadParameters) throws IOException, ValidationException {
        return CollectionUtils.mapList(bitmapRetriever.fetch(downloadParameters), result -> {
            byte[] tileData = null;
            TileResult.Status status = result.getStatus();
            if (status == TileResult.Status.COMPLETE) {
                // save everything as a PNG
                tileData = compress(result.getTileData());
                if (tileData == null) {
                    status = TileResult.Status.FAILED;
                }
            }
            // Each result keeps the tile of the underlying result, and the list keeps the same
            // order.
            return new TileResult<>(result.getTileDownloaded(), status, tileData);
        });
    }

    @Override
    public void prefetch(List<TileDownloadParameters> tilesToDownload) {
        bitmapRetriever.prefetch(tilesToDownload);
    }

    /**
     * Returns null when Bitmap.compress reports failure. PNG is lossless, so the quality argument
     * of 100 does not change the output.
     */
    @CheckForNull
    private byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            if (compressed) {
                return outputStream.toByteArray();
            }
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
        return null;
    }
}
