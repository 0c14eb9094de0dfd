/*
 * Collects tiles into a RoaringBitmap using RoaringBitmapUtil's per-zoom index layout, then passes
 * that bitmap to a SimpleTileCoverage on build. The bitmap reference is nulled after the first
 * build, so addTile or build fails the state check on every later call.
 */
package com.weather.pangea.geom;

import com.weather.pangea.internal.Preconditions;

import org.roaringbitmap.RoaringBitmap;

public class TileCoverageBuilder {

    private RoaringBitmap coverageBitSet;

    public TileCoverageBuilder() {
        this.coverageBitSet = new RoaringBitmap();
    }

    public void addTile(int x, int y, int zoom) {
        Preconditions.checkState(coverageBitSet != null, "Cannot update builder after building");
        // Tiles whose index falls outside the 32-bit range are skipped without error by
        // RoaringBitmapUtil.add.
        RoaringBitmapUtil.add(x, y, zoom, coverageBitSet);
    }

    public void addTile(Tile tile) {
        addTile(tile.getX(), tile.getY(), tile.getZoom());
    }

    public TileCoverage build() {
        Preconditions.checkState(coverageBitSet != null, "Cannot update builder after building");
        final SimpleTileCoverage tileCoverage = new SimpleTileCoverage(this);
        // The built coverage keeps this same bitmap, so dropping the reference stops later
        // additions from changing the coverage.
        coverageBitSet = null; //makes builder object unusable
        return tileCoverage;
    }

    RoaringBitmap getCoverageBitSet() {
        return coverageBitSet;
    }
}
