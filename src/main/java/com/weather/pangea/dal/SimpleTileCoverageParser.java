/*
 * Parses coverage by handing the whole buffer to SimpleTileCoverage, which does the decoding. No
 * checks are made here.
 */
package com.weather.pangea.dal;

import com.weather.pangea.geom.SimpleTileCoverage;
import com.weather.pangea.geom.TileCoverage;

import java.nio.ByteBuffer;

public class SimpleTileCoverageParser implements TileCoverageParser {
    @Override
    public TileCoverage parse(ByteBuffer coverage) {
        return new SimpleTileCoverage(coverage);
    }
}
