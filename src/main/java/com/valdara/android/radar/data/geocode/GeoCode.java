package com.valdara.android.radar.data.geocode;

import com.valdara.android.radar.data.turbo.V3LocationPoint;

/**
 * Gson model of a reverse geocode answer (GET v3/location/point): the same location point block
 * that the combined turbo response carries.
 */
public class GeoCode extends V3LocationPoint {
}
