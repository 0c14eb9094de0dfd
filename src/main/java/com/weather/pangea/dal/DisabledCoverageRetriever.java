/*
 * Answers every coverage request with one shared coverage marking all tiles as covered; the
 * builder falls back to it when coverage cannot be fetched over HTTP.
 */
package com.weather.pangea.dal;

import com.weather.pangea.geom.FixedCoveredTileCoverage;
import com.weather.pangea.geom.TileCoverage;

import java.io.IOException;

/**
 * Disabled coverage retriever which reports every tile as covered.
 */
public class DisabledCoverageRetriever implements TileCoverageRetriever {

    /**
     * Shared by all instances, since the result never depends on the request.
     */
    private static final TileCoverage TILE_COVERAGE = new FixedCoveredTileCoverage(true);

    @Override
    public TileCoverage fetch(final CoverageRequest request) throws IOException, ValidationException {
        return TILE_COVERAGE;
    }
}
