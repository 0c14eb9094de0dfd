package com.weather.pangea.geom;

/**
 * Coverage that gives the same answer for every tile, e.g. when coverage is not checked.
 */
public class FixedCoveredTileCoverage implements TileCoverage {
    private final boolean covered;

    public FixedCoveredTileCoverage(boolean covered) {
        this.covered = covered;
    }

    @Override
    public boolean isCovered(Tile tile) {
        return covered;
    }
}
