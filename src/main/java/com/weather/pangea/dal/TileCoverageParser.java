/*
 * Converts a raw coverage buffer into a tile coverage object.
 */
package com.weather.pangea.dal;

import com.weather.pangea.geom.TileCoverage;

import java.nio.ByteBuffer;

public interface TileCoverageParser {
    public TileCoverage parse(ByteBuffer coverage);
}
