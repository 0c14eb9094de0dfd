package com.weather.pangea.dal;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Parser to convert tile data into objects that can be used to render a tile in the appropriate
 * symbology.
 *
 * @param <TileDataT> The type of data being rendered.
 */
public interface TileParser<TileDataT> {

    /**
     * Reads the whole body into memory before parsing.
     */
    default List<TileDataT> parse(ResponseBody responseBody, List<TileDownloadParameters> tilesInBatch)
            throws IOException, ValidationException {
        return parse(responseBody.bytes(), tilesInBatch);
    }

    /**
     * Parses the result of a tile download request.
     *
     * @param data            The encoded tile data.
     * @param tilesInBatch    The tiles used for the batched request (order matters!). The order will be
     *                        the index for the resulting data.
     * @return The parsed tiles. The order matches the provided <code>tilesInBatch</code> order.
     * @throws ValidationException If the data cannot be parsed.
     */
    List<TileDataT> parse(byte[] data, List<TileDownloadParameters> tilesInBatch) throws ValidationException;

}
