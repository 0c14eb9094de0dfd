/*
 * Provides spherical-Earth geodesy and screen-geometry helpers for map overlays. getDestination
 * and getBearing work on latitude and longitude with a fixed Earth radius. projectCoordinate and
 * projectPoint convert between LatLng and projected points, shifting by one world width
 * (worldDistance) so that coordinates beyond ±180° stay continuous across the antimeridian. The
 * remaining functions are plain planar circle math on PointF values, and none of them keeps state.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.graphics.PointF

import com.weather.pangea.geom.LatLng
import com.weather.pangea.geom.SphericalMercatorProjection

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

object GisUtil {
    private const val HALF_CIRCLE_DEGREES = 180.0
    private const val FULL_CIRCLE_DEGREES = 360.0
    private const val EARTH_RADIUS_METERS = 6378137.0

    /**
     * Returns the destination reached from origin (in degrees) when provided with a
     * departure bearing (in degrees) and distance (in meters).
     */
    fun getDestination(origin: LatLng, bearing: Double, rangeMeters: Double): LatLng {
        val orig_lat = Math.toRadians(origin.latitude)
        val orig_lng = Math.toRadians(origin.longitude)

        val bearingRadians = Math.toRadians(bearing)
        // Angular distance in radians is the arc length over the radius, so 6378.137 m gives 0.001
        // rad.
        val angularDistance = rangeMeters / EARTH_RADIUS_METERS

        val sin_orig_lat = sin(orig_lat)
        val cos_orig_lat = cos(orig_lat)
        val sin_ang_dist = sin(angularDistance)
        val cos_ang_dist = cos(angularDistance)

        val destination_lat = asin(sin_orig_lat * cos_ang_dist +
                cos_orig_lat * sin_ang_dist * cos(bearingRadians))

        // The summed longitude can leave ±180°, for example when the origin is at 179° and the
        // bearing is east, so the result passes through LatLng.makeValid.
        val destination_lng = orig_lng +
                atan2(sin(bearingRadians) * sin_ang_dist * cos_orig_lat,
                        cos_ang_dist - sin_orig_lat * sin(destination_lat))

        return LatLng.makeValid(Math.toDegrees(destination_lat), Math.toDegrees(destination_lng))
    }

    /**
     * Returns the bearing between start and end positions (in degrees).
     * Bearing is the angle clockwise from north.
     */
    fun getBearing(startPoint: LatLng, endPoint: LatLng): Double {
        //difference in longitudinal coordinates
        val dLongRadians = Math.toRadians(endPoint.adjustedLongitude - startPoint.adjustedLongitude)
        val endLatitudeRadians = Math.toRadians(endPoint.latitude)
        val startLatitudeRadians = Math.toRadians(startPoint.latitude)

        val endLatitudeCos = cos(endLatitudeRadians)
        val startLatitudeCos = cos(startLatitudeRadians)

        val endLatitudeSin = sin(endLatitudeRadians)
        val startLatitudeSin = sin(startLatitudeRadians)

        val y = sin(dLongRadians) * endLatitudeCos
        val x = startLatitudeCos * endLatitudeSin - startLatitudeSin * endLatitudeCos * cos(dLongRadians)

        // atan2 yields -180..180 degrees rather than 0..360, so due west on the equator returns
        // -90, not 270.
        val bearingRadians = atan2(y, x)

        return Math.toDegrees(bearingRadians)

    }

    fun projectCoordinate(coordinate: LatLng, projection: SphericalMercatorProjection, worldDistance: Double): PointF {
        val point = projection.toPoint(coordinate)
        val adjustedLongitude = coordinate.adjustedLongitude
        // An unwrapped longitude such as -190° projects like 170°, so the point is moved one world
        // width left to stay beside its neighbours.
        if (adjustedLongitude < -HALF_CIRCLE_DEGREES) {
            point.x = point.x - worldDistance.toFloat()
        }
        if (adjustedLongitude > HALF_CIRCLE_DEGREES) {
            point.x = point.x + worldDistance.toFloat()
        }
        return point
    }

    fun projectPoint(point: PointF, projection: SphericalMercatorProjection, worldDistance: Double): LatLng {
        var adjustedPoint = point
        var adjustedLng = 0.0
        // Points off either side are wrapped back into 0..worldDistance before inverse projection,
        // and ±360° is added back afterwards. For example, a slightly negative x comes back near
        // 170° and becomes about -190°.
        if (point.x < 0) {
            adjustedPoint = PointF((point.x + worldDistance).toFloat(), point.y)
            adjustedLng = -HALF_CIRCLE_DEGREES * 2
        }
        if (point.x > worldDistance) {
            adjustedPoint = PointF((point.x - worldDistance).toFloat(), point.y)
            adjustedLng = HALF_CIRCLE_DEGREES * 2
        }

        val latLng = projection.toLatLng(adjustedPoint)
        val longitude = latLng.longitude + adjustedLng
        // The LatLng keeps both the normalized longitude and the unwrapped sum.
        return LatLng(latLng.latitude, LatLng.normalizeLongitude(longitude), longitude)
    }

    fun distanceBetweenPoints(point1: PointF, point2: PointF): Double {
        return hypot((point1.x - point2.x).toDouble(), (point1.y - point2.y).toDouble())
    }

    fun calculateSin(circleCenter: PointF, circlePoint: PointF): Double {
        // Coincident points give 0/0, so the result is NaN.
        return (circlePoint.y - circleCenter.y) / GisUtil.distanceBetweenPoints(circleCenter, circlePoint)
    }

    fun calculateCos(circleCenter: PointF, circlePoint: PointF): Double {
        return (circlePoint.x - circleCenter.x) / GisUtil.distanceBetweenPoints(circleCenter, circlePoint)
    }

    /**
     * asin alone only covers -π/2..π/2, so the left half-plane is remapped, matching atan2(y, x).
     * Given x=-1 and y=1, asin gives π/4 and the result is 3π/4. Given x=-1 and y=-1, asin gives
     * -π/4 and the result is -3π/4.
     */
    fun calculateASin(circleCenterPoint: PointF, circlePoint: PointF): Double {
        var result = asin(calculateSin(circleCenterPoint, circlePoint))
        val x = circlePoint.x - circleCenterPoint.x
        val y = circlePoint.y - circleCenterPoint.y

        if (0 > x) {
            if (0 > y) {
                result = Math.abs(result) - PI
            } else {
                result = PI - result
            }
        }
        return result
    }

    /**
     * Moves point2 toward point1 by distanceToShrink, shortening the segment at point2's end. With
     * point2 (0,0), point1 (10,0) and a distance of 3, the result is (3,0).
     */
    fun shrinkLineSegment(point1: PointF, point2: PointF, distanceToShrink: Double): PointF {
        val x = point2.x + calculateCos(point2, point1) * distanceToShrink
        val y = point2.y + calculateSin(point2, point1) * distanceToShrink
        return PointF(x.toFloat(), y.toFloat())
    }

    private fun calculateXCoordinateOnCircle(circleCenterX: Float, angleRadians: Double, circleRadius: Float): Float {
        return (circleCenterX + circleRadius * cos(angleRadians)).toFloat()
    }

    private fun calculateYCoordinateOnCircle(circleCenterY: Float, angleRadians: Double, circleRadius: Float): Float {
        return (circleCenterY + circleRadius * sin(angleRadians)).toFloat()
    }

    /**
     * Angle 0 lies to the right of the center, and the angle increases toward positive y.
     */
    fun calculatePointOnCircle(circleCenterPoint: PointF, angleRadians: Double, circleRadius: Float): PointF {
        return PointF(calculateXCoordinateOnCircle(circleCenterPoint.x, angleRadians, circleRadius),
                calculateYCoordinateOnCircle(circleCenterPoint.y, angleRadians, circleRadius))
    }

}
