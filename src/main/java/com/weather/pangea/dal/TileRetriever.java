package com.weather.pangea.dal;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * Retrieves data for a {@link TileDownloadParameters}, returning a bitmap or a JSON string.
 *
 * @param <TileDataT>
 *            The data type for the downloaded tile, usually a JSON string or a
 *            {@code Bitmap} instance.
 */
public interface TileRetriever<TileDataT>
    extends Retriever<List<TileDownloadParameters>, Collection<TileResult<TileDataT>>> {

    /**
     * Fetch some TileDownloadParameters from somewhere, and return it in its raw form.
     * @param request the TileDownloadParameters to fetch
     * @return A collection of TileResult<TileData> Never returns null.
     * @throws IOException  If a general error occurred while fetching the response for the request, including a network
     *                      or parsing error.
     * @throws ValidationException if the request was invalid or an error occurs parsing the response for an expected
     *                             resource in the response.
     */
    @Override
    Collection<TileResult<TileDataT>> fetch(List<TileDownloadParameters> request) throws IOException, ValidationException;

    /**
     * The RequestTime of each element in request will be used to prefetch as many TileDownloadParameters to the disk 
     * cache as possible. The size of the prefetch can be modified by implementations.
     */
    void prefetch(List<TileDownloadParameters> request);
}
