// Stand-in for Mapbox GL's Android SDK: a latitude/longitude box given by its four edges.
package com.mapbox.mapboxsdk.geometry;

import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unlike Mapbox, whose builder keeps a list and counts every include, this builder keeps only
 * distinct coordinates, so two equal includes throw.
 */
public class LatLngBounds {

    private final double latNorth;
    private final double lonEast;
    private final double latSouth;
    private final double lonWest;

    private LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        this.latNorth = latNorth;
        this.lonEast = lonEast;
        this.latSouth = latSouth;
        this.lonWest = lonWest;
    }

    public static LatLngBounds from(double latNorth, double lonEast, double latSouth, double lonWest) {
        return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
    }

    public double getLatNorth() {
        return latNorth;
    }

    public double getLatSouth() {
        return latSouth;
    }

    public double getLonEast() {
        return lonEast;
    }

    public double getLonWest() {
        return lonWest;
    }

    @Override
    public String toString() {
        return "N:" + latNorth + "; E:" + lonEast + "; S:" + latSouth + "; W:" + lonWest;
    }

    /**
     * Collects coordinates; the bounds are the smallest box that holds them all.
     */
    public static final class Builder {
        private final Set<LatLng> latLngs = new LinkedHashSet<>();

        public Builder include(LatLng latLng) {
            latLngs.add(latLng);
            return this;
        }

        /**
         * @throws InvalidLatLngBoundsException when fewer than two distinct coordinates were included
         */
        public LatLngBounds build() {
            if (latLngs.size() < 2) {
                throw new InvalidLatLngBoundsException(latLngs.size());
            }
            double north = -Double.MAX_VALUE;
            double south = Double.MAX_VALUE;
            double east = -Double.MAX_VALUE;
            double west = Double.MAX_VALUE;
            for (LatLng latLng : latLngs) {
                north = Math.max(north, latLng.getLatitude());
                south = Math.min(south, latLng.getLatitude());
                east = Math.max(east, latLng.getLongitude());
                west = Math.min(west, latLng.getLongitude());
            }
            return new LatLngBounds(north, east, south, west);
        }
    }
}
