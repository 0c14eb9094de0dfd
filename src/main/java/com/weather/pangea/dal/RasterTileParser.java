package com.weather.pangea.dal;

import android.graphics.Bitmap;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductMetaData;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.CheckForNull;

/**
 * A {@link TileParser} implementation that decodes the tile as a bitmap. This parser checks that the tile dimensions match what
 * is expected.
 */
public class RasterTileParser implements TileParser<Bitmap> {
    /**
     * {@inheritDoc}
     * @param bytes the bytes to be decoded.
     * @param downloadParameters the tile to download. This must have exactly one element.
     * @return a list with a single element containing either a {@link Bitmap} or {@code null}.
     * @throws IllegalArgumentException if the number of items in {@code downloadParameters} is different
     *                                  than 1
     * @throws ValidationException if {@code bytes} cannot be decoded into a bitmap or the bitmap has
     *                             the wrong size.
     */
    @Override
    public List<Bitmap> parse(byte[] bytes, List<TileDownloadParameters> downloadParameters) throws IllegalArgumentException, ValidationException {
        Preconditions.checkArgument(downloadParameters.size() == 1, "Must have exactly one downloaded tile");

        Bitmap bitmap = decodeBitmap(bytes);
        if (bitmap == null) {
            throw new ValidationException("Failed to decode png image");
        }

        // A 1x1 image is treated as a blank tile
        if (bitmap.getWidth() == 1 && bitmap.getHeight() == 1) {
            return Collections.singletonList(null);
        }

        ProductMetaData productMetaData = downloadParameters.get(0).getProductInfo().getMetaData();
        if (bitmap.getWidth() != productMetaData.getTileWidth() || bitmap.getHeight() != productMetaData.getTileHeight()) {
            throw new ValidationException(String.format(Locale.US, "Downloaded tile image was wrong size, expected %dx%d got %dx%d",
                    productMetaData.getTileWidth(), productMetaData.getTileHeight(), bitmap.getWidth(), bitmap.getHeight()));
        }

        return Collections.singletonList(bitmap);
    }

    /**
     * @return the decoded bitmap or {@code null} if it was not possible to decode the bitmap.
     */
    @CheckForNull
    protected Bitmap decodeBitmap(byte[] bytes) {
        return BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
    }
}
