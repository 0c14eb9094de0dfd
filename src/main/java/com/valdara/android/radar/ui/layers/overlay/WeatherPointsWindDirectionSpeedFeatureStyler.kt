/*
 * Turns each weather point into a group of markers from its computed data, read as wind direction
 * in degrees followed by wind speed in mph. The first marker is the direction arrow, or an empty
 * text marker when direction is off. When speed is on, the speed number is set on that same
 * marker, and a second text marker adds the MPH or KPH label. The arrow is shifted off centre only
 * when speed is shown, and the label's vertical offset depends on whether the arrow is shown.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context
import android.graphics.PointF
import com.twc.radar.R
import com.weather.pangea.model.feature.Feature
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.model.overlay.Anchor
import com.weather.pangea.model.overlay.Icon
import com.weather.pangea.model.overlay.IconBuilder
import com.weather.pangea.model.overlay.IconMarkerBuilder
import com.weather.pangea.model.overlay.Marker
import com.weather.pangea.model.overlay.Overlay
import com.weather.pangea.model.overlay.OverlayGroup
import com.weather.pangea.model.overlay.TextMarker
import com.weather.pangea.model.overlay.TextMarkerBuilder
import com.weather.pangea.model.overlay.TextStyle
import com.weather.pangea.model.overlay.TextStyleBuilder
import com.valdara.android.radar.MeasurementUnitsConverter
import com.valdara.android.radar.app.settings.Units
import com.valdara.android.radar.utils.AttrResolveUtils
import kotlin.math.cos
import kotlin.math.sin

/**
 * Style for wind speed & direction, rendered depending on whether settings are 'on' or 'off', e.g.,
 * - Wind direction is on - direction arrow is displayed on map
 * - Wind direction is off - direction arrow is not displayed on map
 * - Wind speed is on - numeric wind speed and its units are displayed on map.
 */
class WeatherPointsWindDirectionSpeedFeatureStyler(
        context: Context,
        private val units: Units,
        private val showDirection: Boolean,
        private val showSpeed: Boolean
) : DefaultWeatherPointsFeatureStyler(context) {

    companion object {
        private const val MPH: String = "MPH"
        private const val KPH: String = "KPH"

        // added to the wind direction, in degrees, when computing the arrow offset
        private const val ROTATION_ANGLE_OFFSET: Double = 90.0
    }

    /**
     * Pixel size truncated to Int; it also sets the units label's line height and part of its
     * offset.
     */
    private val unitsTextSize =
            context.resources.getDimension(R.dimen.local_weather_points_units_text_size).toInt()

    private val arrowSize =
            context.resources.getDimension(R.dimen.local_weather_points_wind_arrow_icon_size).toInt()
    /**
     * Built once and shared by every arrow marker; only rotation and offset vary per point.
     */
    private val arrowIcon: Icon = IconBuilder(AttrResolveUtils.resolveDrawable(context,
            R.attr.MapLocalWeatherPointsWindDirectionDrawable))
            .setWidth(arrowSize)
            .setHeight(arrowSize)
            .build()


    override fun createOverlayForPoint(feature: PointFeature): Overlay {
        val computedElements = feature.computed as ArrayList<*>
        if (computedElements.isNotEmpty()) {
            val windDirection = computedElements[0] as String
            // A non-empty list must hold at least two Strings; with one element this index throws
            // IndexOutOfBoundsException.
            val windSpeed = computedElements[1] as String

            val overlays = ArrayList<Overlay>(2)
            // With direction off, an empty text marker still gives the speed text a marker to
            // attach to; with both flags off, the group holds only that empty marker.
            val windMarker: Marker =
                    if (showDirection) createWindDirectionOverlay(feature, windDirection)
                    else createTextOverlay(feature)
            overlays.add(windMarker)
            if (showSpeed) {
                // Mutates the marker already added to the list, so the group carries the speed
                // text.
                addWindSpeedText(windMarker, windSpeed)
                // textSize is passed in as the vertical offset for the units label.
                overlays.add(createWindSpeedOverlay(feature, textSize))
            }
            return OverlayGroup(overlays)
        } else {
            return super.createOverlayForPoint(feature)
        }
    }

    private fun createWindDirectionOverlay(feature: Feature, windDirection: String): Marker {
        // Throws NumberFormatException for non-integer text such as "270.5".
        val windDegree = windDirection.toInt()
        val halfArrowSize = arrowSize / 2
        // Example with arrowSize 24 (half 12): direction 0 gives 90°, cos 0 and sin 1, so the
        // offset is (0, -12); direction 90 gives 180°, so the offset is (-12, 0). Kotlin % keeps
        // the sign of negative input, which leaves sin and cos unchanged.
        val degreeInRadians = Math.toRadians((windDegree + ROTATION_ANGLE_OFFSET) % 360)
        val windMarkerBuilder: IconMarkerBuilder = IconMarkerBuilder()
                .setGeoPoint(feature.geoCenter)
                .setIcon(arrowIcon)
                .setOpacity(opacity)
                .setRotation(windDegree.toFloat())

        if (showSpeed) {
            windMarkerBuilder.setOffset(PointF(
                    halfArrowSize * cos(degreeInRadians).toFloat(),
                    -halfArrowSize * sin(degreeInRadians).toFloat()))
        }
        val windMarker = windMarkerBuilder.build()
        windMarker.isClickable = false

        return windMarker
    }

    private fun createTextOverlay(feature: Feature): Marker {
        val marker: TextMarker = TextMarkerBuilder()
                .setGeoPoint(feature.geoCenter)
                .build()
        marker.isClickable = false
        return marker
    }

    private fun addWindSpeedText(marker: Marker, windSpeed: String) {
        val windSpeedValue = windSpeed.toInt()
        // Input is taken as mph and converted only for METRIC; any other units value shows the
        // number unchanged.
        val valueToRender: Int = if (Units.METRIC == units) {
            MeasurementUnitsConverter.mphToKph(windSpeedValue)
        } else {
            windSpeedValue
        }

        // Built on every call from the base text properties and anchored at TOP; it replaces
        // whatever style the marker had.
        val textStyle = TextStyleBuilder()
                .setSize(textSize)
                .setHaloWidth(textStrokeSize)
                .setLineHeight(textSize)
                .setHaloColor(textStrokeColor)
                .setColor(textColor)
                .setFont(textFont)
                .setOpacity(opacity)
                .setAnchor(Anchor.TOP)
                .build()
        marker.setText(valueToRender.toString())
        marker.setTextStyle(textStyle)
    }

    private fun createWindSpeedOverlay(feature: Feature, offsetY: Int): Overlay {
        // Shadows the units field: this local is the label string, chosen by the same METRIC test
        // as the speed conversion.
        val units = if (Units.METRIC == units) KPH else MPH
        val unitsTextStyle: TextStyle = TextStyleBuilder()
                .setSize(unitsTextSize)
                .setHaloWidth(textStrokeSize)
                .setLineHeight(unitsTextSize)
                .setHaloColor(textStrokeColor)
                .setColor(textColor)
                .setFont(textFont)
                .setOpacity(opacity)
                .setAnchor(Anchor.TOP)
                .build()
        val marker: TextMarker = TextMarkerBuilder()
                .setGeoPoint(feature.geoCenter)
                .setOffset(
                        PointF(0F,
                                (if (showDirection) offsetY else 0) + (unitsTextSize / 3).toFloat())
                )
                .setText(units)
                .setTextStyle(unitsTextStyle)
                .build()
        marker.isClickable = false
        return marker
    }
}
