/*
 * Serves tiles from one bundled raw resource rather than the network. Each fetch reads the whole
 * resource and passes the bytes, with the requested parameters, to the FDS parser. It then pairs
 * each parsed feature collection with the parameters at the same index as a completed result.
 * Prefetch does nothing.
 */
package com.valdara.android.radar.ui.map.testing;

import android.content.res.Resources;

import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileResult;
import com.weather.pangea.dal.TileRetriever;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.dal.ssds.fds.FdsTileParser;
import com.weather.pangea.model.feature.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class TestTileRetriever implements TileRetriever<Collection<Feature>> {

    private final Resources res;
    private final FdsTileParser parser;
    private final int resId;

    TestTileRetriever(Resources resources, FdsTileParser tileParser, int rawResId) {
        this.res = resources;
        this.parser = tileParser;
        this.resId = rawResId;
    }

    @Override
    public Collection<TileResult<Collection<Feature>>> fetch(List<TileDownloadParameters> downloadParameters)
        throws IOException, ValidationException {
        byte[] bytes;
        // Try-with-resources closes the resource stream even if reading throws.
        try (InputStream input = res.openRawResource(resId)) {
            bytes = new byte[input.available()];
            input.read(bytes);
        }
        Collection<TileResult<Collection<Feature>>> tileResults = new ArrayList<>();
        List<Collection<Feature>> features = parser.parse(bytes, downloadParameters);
        // The loop stops at the shorter list, so extra collections or extra parameters get no
        // result; three parameters and two collections give two results.
        for (int i = 0; i<features.size() && i<downloadParameters.size(); i++) {
            Collection<Feature> feature = features.get(i);
            tileResults.add(new TileResult<>(downloadParameters.get(i), TileResult.Status.COMPLETE, feature));
        }

        return tileResults;
    }

    @Override
    public void prefetch(List<TileDownloadParameters> downloadParameters) {

    }
}
