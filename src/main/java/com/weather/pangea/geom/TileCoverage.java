/*
 * Answers whether a tile is covered; SimpleTileCoverage implements it with a bitmap.
 */
package com.weather.pangea.geom;

public interface TileCoverage {

    boolean isCovered(Tile tile);
}
