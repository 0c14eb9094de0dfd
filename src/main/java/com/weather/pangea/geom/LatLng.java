package com.weather.pangea.geom;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;

/**
 * Immutable latitude/longitude point in degrees. Latitude lies in -90..90 and longitude in
 * -180..180; the adjusted longitude is the same longitude before it was wrapped into that range
 * (e.g. 190 for a point reached by going east across the 180 meridian), and equals the longitude
 * when not given.
 */
public class LatLng {
    private static final double MAX_LATITUDE = 90D;
    private static final double MAX_LONGITUDE = 180D;
    private static final double DEGREES_IN_CIRCLE = 360D;
    /**
     * A nautical mile is one minute of arc on a great circle, so the earth's radius is this many
     * nautical miles.
     */
    private static final double EARTH_RADIUS_NAUTICAL_MILES = 60D * 180D / Math.PI;

    private final double latitude;
    private final double longitude;
    private final double adjustedLongitude;

    public LatLng(double latitude, double longitude) {
        this(latitude, longitude, longitude);
    }

    public LatLng(double latitude, double longitude, double adjustedLongitude) {
        Preconditions.checkArgument(isValid(latitude, longitude), "invalid latitude %s or longitude %s",
                latitude, longitude);
        this.latitude = latitude;
        this.longitude = longitude;
        this.adjustedLongitude = adjustedLongitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAdjustedLongitude() {
        return adjustedLongitude;
    }

    /**
     * @return the turns of 360 degrees that the adjusted longitude lies away from the longitude,
     * in degrees (e.g. 360 for an adjusted longitude of 190 and a longitude of -170)
     */
    public double getWorldOffset() {
        return adjustedLongitude - longitude;
    }

    /**
     * @return the great circle distance to the other point, in nautical miles
     */
    public double distanceTo(LatLng other) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(other.latitude);
        double sinHalfLat = Math.sin((lat2 - lat1) / 2);
        double sinHalfLng = Math.sin(Math.toRadians(other.longitude - longitude) / 2);
        double a = sinHalfLat * sinHalfLat + Math.cos(lat1) * Math.cos(lat2) * sinHalfLng * sinHalfLng;
        return 2 * EARTH_RADIUS_NAUTICAL_MILES * Math.asin(Math.min(1D, Math.sqrt(a)));
    }

    /**
     * @return true if the latitude lies in -90..90 and the longitude in -180..180
     */
    public static boolean isValid(double latitude, double longitude) {
        return Math.abs(latitude) <= MAX_LATITUDE && Math.abs(longitude) <= MAX_LONGITUDE;
    }

    /**
     * @return a point with the latitude clipped to -90..90 and the longitude wrapped into -180..180
     */
    public static LatLng makeValid(double latitude, double longitude) {
        return new LatLng(clipLatitude(latitude), normalizeLongitude(longitude));
    }

    /**
     * @return a point with the latitude and the longitude each clipped to their range
     */
    public static LatLng makeClipped(double latitude, double longitude) {
        return new LatLng(clipLatitude(latitude), Math.max(-MAX_LONGITUDE, Math.min(MAX_LONGITUDE, longitude)));
    }

    public static double clipLatitude(double latitude) {
        return Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
    }

    /**
     * Wraps a longitude into -180..180, e.g. 190 gives -170. Values already in range are kept.
     */
    public static double normalizeLongitude(double longitude) {
        Preconditions.checkArgument(!Double.isNaN(longitude) && !Double.isInfinite(longitude),
                "longitude %s must be finite", longitude);
        if (Math.abs(longitude) <= MAX_LONGITUDE) {
            return longitude;
        }
        double wrapped = (longitude + MAX_LONGITUDE) % DEGREES_IN_CIRCLE;
        return (wrapped < 0 ? wrapped + DEGREES_IN_CIRCLE : wrapped) - MAX_LONGITUDE;
    }

    /**
     * Like {@link #normalizeLongitude(double)}, but gives back a NaN or infinite longitude unchanged.
     */
    public static double tryNormalizeLongitude(double longitude) {
        return Double.isNaN(longitude) || Double.isInfinite(longitude) ? longitude : normalizeLongitude(longitude);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "LatLng{latitude=" + latitude + ", longitude=" + longitude + ", adjustedLongitude="
                + adjustedLongitude + '}';
    }
}
