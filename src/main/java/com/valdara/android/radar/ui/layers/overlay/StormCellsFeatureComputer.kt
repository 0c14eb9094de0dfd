/*
 * Turns a point storm-cell feature into a StormCellsFeatureComputed holding its projected track.
 * compute reads speed, direction, start time, type and declutter weight from the feature's
 * properties, and adds 180 to the direction to get the bearing. getArcPoints then gives five
 * points fanned across a 40-degree wedge at the distance covered in 15, 30, 45 or 60 minutes.
 * createCone closes the 60-minute fan back to the center, createArcs keeps each fan as an open
 * Polyline, and createLabelPoint takes the single point on the central bearing. The only state
 * shared between calls is the date-line adjuster applied to every Polyline.
 */
package com.valdara.android.radar.ui.layers.overlay

import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.weather.pangea.geom.InternationalDateLineAdjuster
import com.weather.pangea.geom.LatLng
import com.weather.pangea.geom.Polyline
import com.weather.pangea.geom.cluster.Clusterable
import com.weather.pangea.layer.overlay.FeatureComputer
import com.weather.pangea.model.feature.Feature
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.util.measurements.SpeedUnit
import java.util.concurrent.TimeUnit

class StormCellsFeatureComputer : FeatureComputer {
    private val dateLineAdjuster: InternationalDateLineAdjuster = InternationalDateLineAdjuster()

    companion object {
        // Added to the reported direction, so a direction of 90 gives a bearing of 270.
        private const val BEARING_ANGLE_OFFSET = 180
        // Half-width of the wedge in degrees: the fan runs from bearing minus 20 to bearing plus
        // 20.
        private const val CONE_ANGLE_OFFSET = 20
        private const val SPEED_PROPERTY_KEY = "storm_speed"
        private const val DIRECTION_PROPERTY_KEY = "storm_dir"
        private const val STORM_START_TIME_KEY = "storm_start_time"
        private const val STORM_TYPE_PROPERTY_KEY = "storm_type"

        private val SIXTY_MINUTES_AS_SECONDS: Long = TimeUnit.MINUTES.toSeconds(60)
        private val FORTY_FIVE_MINUTES_AS_SECONDS: Long = TimeUnit.MINUTES.toSeconds(45)
        private val THIRTY_MINUTES_AS_SECONDS: Long = TimeUnit.MINUTES.toSeconds(30)
        private val FIFTEEN_MINUTES_AS_SECONDS: Long = TimeUnit.MINUTES.toSeconds(15)
    }

    /**
     * Guava throws IllegalArgumentException for anything that is not a PointFeature. A missing
     * property gets the zero default passed with it, so a missing speed gives a distance of 0
     * meters for every arc and label. This also writes feature.weight.
     */
    override fun compute(feature: Feature): Any {
        Preconditions.checkArgument(
            feature is PointFeature,
            "feature need to be instance of PointFeature"
        )

        val computed = StormCellsFeatureComputed()

        val properties = feature.properties
        val speed: Double = PropertiesUtil.getDouble(properties, SPEED_PROPERTY_KEY, 0.0)
        val dir: Double = PropertiesUtil.getDouble(properties, DIRECTION_PROPERTY_KEY, 0.0);
        val stormStartTime: Long =
            PropertiesUtil.getLong(properties, STORM_START_TIME_KEY, 0L);
        // reverse the reported direction
        val bearing: Double = dir.toDouble() + BEARING_ANGLE_OFFSET

        // The cast throws ClassCastException unless the point feature is also Clusterable.
        val center: LatLng = (feature as Clusterable).geoPoint

        computed.type = StormCellType.forBitmask(
            PropertiesUtil.getInt(properties, STORM_TYPE_PROPERTY_KEY, 0)
        )
        computed.bearing = bearing
        computed.stormStartTime = stormStartTime

        computed.sixtyMinuteCone = createCone(center, bearing, speed)

        val sixtyMinuteArc: Polyline = createArcs(
            center, bearing, speed, SIXTY_MINUTES_AS_SECONDS
        )
        val fortyFiveMinuteArc: Polyline = createArcs(
            center, bearing, speed, FORTY_FIVE_MINUTES_AS_SECONDS
        )
        val thirtyMinuteArc: Polyline = createArcs(
            center, bearing, speed, THIRTY_MINUTES_AS_SECONDS
        )
        val fifteenMinuteArc: Polyline = createArcs(
            center, bearing, speed, FIFTEEN_MINUTES_AS_SECONDS
        )

        computed.sixtyMinuteArc = sixtyMinuteArc
        computed.fortyFiveMinuteArc = fortyFiveMinuteArc
        computed.thirtyMinuteArc = thirtyMinuteArc
        computed.fifteenMinuteArc = fifteenMinuteArc
        computed.sixtyMinuteLabel =
            createLabelPoint(center, bearing, speed, SIXTY_MINUTES_AS_SECONDS)
        computed.fortyFiveMinuteLabel =
            createLabelPoint(center, bearing, speed, FORTY_FIVE_MINUTES_AS_SECONDS)
        computed.thirtyMinuteLabel =
            createLabelPoint(center, bearing, speed, THIRTY_MINUTES_AS_SECONDS)
        computed.fifteenMinuteLabel =
            createLabelPoint(center, bearing, speed, FIFTEEN_MINUTES_AS_SECONDS)

        // This changes the input feature: a declutterWeight of 3 becomes a weight of 3000, and a
        // missing value gives 0.
        val declutterWeight: Int = PropertiesUtil.getInt(properties, "declutterWeight", 0)
        feature.weight = declutterWeight * 1000
        return computed
    }

    private fun createCone(
        origin: LatLng,
        bearing: Double,
        speedNauticalMilesPerHour: Double
    ): Polyline {
        val arcPoints: List<LatLng> =
            getArcPoints(origin, bearing, speedNauticalMilesPerHour, SIXTY_MINUTES_AS_SECONDS)
        // Seven points in all: the origin, the five 60-minute arc points, then the origin again,
        // so the outline closes into a wedge.
        val pointsCone: ImmutableList.Builder<LatLng> =
            ImmutableList.builderWithExpectedSize(arcPoints.size + 2)
        pointsCone.add(origin)
        pointsCone.addAll(arcPoints)
        pointsCone.add(origin)
        return Polyline(dateLineAdjuster.adjust(pointsCone.build()))
    }

    private fun createArcs(
        origin: LatLng,
        bearing: Double,
        speedNauticalMilesPerHour: Double,
        forTimeSeconds: Long
    ): Polyline {
        val arcPoints: List<LatLng> = getArcPoints(
            origin, bearing, speedNauticalMilesPerHour, forTimeSeconds
        )
        return Polyline(dateLineAdjuster.adjust(arcPoints))
    }

    private fun getArcPoints(
        origin: LatLng,
        bearing: Double,
        speedNauticalMilesPerHour: Double,
        forTimeSeconds: Long
    ): List<LatLng> {
        // Worked example: a bearing of 270 gives edges of 250 and 290, and the midpoints are 260
        // and 280. The five points run from left to right at 250, 260, 270, 280 and 290 degrees,
        // all at the same distance.
        val leftEdge: Double = bearing - CONE_ANGLE_OFFSET
        val rightEdge: Double = bearing + CONE_ANGLE_OFFSET
        // A knot is 1852 meters per hour, so 10 knots for 3600 seconds gives about 5.144 m/s times
        // 3600, which is 18520 meters.
        val distanceMeters =
            SpeedUnit.KNOTS.toMetersPerSecond(speedNauticalMilesPerHour) * forTimeSeconds

        return ImmutableList.of(
            GisUtil.getDestination(origin, leftEdge, distanceMeters),
            GisUtil.getDestination(origin, (bearing + leftEdge) / 2, distanceMeters),
            GisUtil.getDestination(origin, bearing, distanceMeters),
            GisUtil.getDestination(origin, (bearing + rightEdge) / 2, distanceMeters),
            GisUtil.getDestination(origin, rightEdge, distanceMeters)
        )
    }

    private fun createLabelPoint(
        origin: LatLng,
        bearing: Double,
        speedNauticalMilesPerHour: Double,
        forTimeSeconds: Long
    ): LatLng {
        // Uses the same distance and central bearing as the middle point from getArcPoints, so
        // each label falls on the middle of its arc.
        val distanceMeters =
            SpeedUnit.KNOTS.toMetersPerSecond(speedNauticalMilesPerHour) * forTimeSeconds
        return GisUtil.getDestination(origin, bearing, distanceMeters)
    }
}
