package com.weather.pangea.dal;

import java.util.Collections;
import java.util.List;

/**
 * A {@link TileParser} implementation that does not perform any transformation of the bytes
 * downloaded from the service.
 */
public class NoParseTileParser implements TileParser<byte[]> {
    /**
     * {@inheritDoc}
     * @param bytes the bytes. This parser returns the same instance.
     * @param downloadParameters used to determine the number of returned bytes arrays, which is the
     *                           same as the size of the passed list.
     */
    @Override
    public List<byte[]> parse(byte[] bytes, List<TileDownloadParameters> downloadParameters) {
        // Every tile shares the same array instance, and the returned list cannot be modified. An
        // empty parameter list gives an empty list.
        return Collections.nCopies(downloadParameters.size(), bytes);
    }
}
