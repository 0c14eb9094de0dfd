/*
 * Splits a downloaded byte array of big-endian floats into one ByteBuffer per requested tile, in
 * request order. parse walks a single FloatBuffer view across the whole array. For each data tile,
 * createByteBufferFromData consumes exactly that tile's floats from the view, so each tile's
 * header and body must directly follow the previous tile.
 */
package com.weather.pangea.dal.ssds.tiler;

import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileParser;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.model.product.ProductMetaData;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * This class parses a byte array into data for a map view.
 */
public class TilerTileParser implements TileParser<ByteBuffer> {
    /**
     * A header equal to this marks a tile with no data; parse adds null for it and reads no body
     * floats.
     */
    private static final float EMPTY_TILE_HEADER = 0f;
    private static final float HAS_DATA_HEADER = Float.NEGATIVE_INFINITY;

    private ByteBuffer createByteBufferFromData(FloatBuffer dataBuffer, int tileSize) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(tileSize * 4);
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();

        // The duplicate shares content with the source. Limiting it to tileSize floats stops put
        // from copying everything that remains, which would overflow the destination sized for
        // exactly tileSize floats.
        FloatBuffer tempBuffer = dataBuffer.duplicate();
        ((Buffer) tempBuffer).position(dataBuffer.position());
        ((Buffer) tempBuffer).limit(dataBuffer.position() + tileSize);
        floatBuffer.put(tempBuffer);
        ((Buffer) dataBuffer).position(dataBuffer.position() + tileSize);

        return byteBuffer;
    }

    @Override
    public List<ByteBuffer> parse(byte[] data, List<TileDownloadParameters> parametersList)
            throws ValidationException {
        List<ByteBuffer> byteBuffers = new ArrayList<>(parametersList.size());

        FloatBuffer floatBuffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN).asFloatBuffer();

        for (TileDownloadParameters requestParameters : parametersList) {
            if (!floatBuffer.hasRemaining()) {
                throw new ValidationException("Not enough data for all the tiles");
            }

            // With one request there is no header float, and defaulting to HAS_DATA_HEADER makes
            // the whole array the tile body. With several requests each tile starts with a header,
            // so two 256x256 tiles that both have data take 2 + 2*65536 floats.
            float header = Float.NEGATIVE_INFINITY;
            if (parametersList.size() > 1) {
                header = floatBuffer.get();
            }

            if (header == EMPTY_TILE_HEADER) {
                byteBuffers.add(null);
            } else if (header == HAS_DATA_HEADER) {
                ProductMetaData metaData = requestParameters.getProductInfo().getMetaData();
                int tileSize = metaData.getTileWidth() * metaData.getTileHeight();

                int remainingFloats = floatBuffer.remaining();
                if (remainingFloats < tileSize) {
                    throw new ValidationException("The tile bytes for "
                            + requestParameters.getProductDownloadUnit().getProduct().getProductKey()
                            + " was " + (4 * remainingFloats) + " bytes but expected "
                            + (4 * tileSize) + " bytes");

                }

                byteBuffers.add(createByteBufferFromData(floatBuffer, tileSize));
            } else {
                throw new ValidationException("Tile data preceded with unknown header " + header);
            }
        }

        return byteBuffers;
    }
}
