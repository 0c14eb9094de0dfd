/*
 * Fetches tile coverage for a coverage request; it may fail with I/O or validation errors.
 */
package com.weather.pangea.dal;

import com.weather.pangea.geom.TileCoverage;

import java.io.IOException;

public interface TileCoverageRetriever {
    TileCoverage fetch(CoverageRequest coverageRequest) throws IOException, ValidationException;
}
