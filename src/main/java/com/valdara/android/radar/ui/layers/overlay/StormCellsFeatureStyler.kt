/*
 * Turns a storm cell point feature into a group of map overlays: a cell icon, a direction arrow, a
 * forecast cone, four time arcs and four time labels. The constructor resolves every dimension,
 * color and icon once and stores per-type settings in an enum map. createOverlayForPoint looks up
 * the settings for the feature's computed type and passes them to the private builders. Arrows are
 * tinted copies of one shared arrow drawable made through StylerUtils, while labels are drawn into
 * a fresh bitmap on each call. All overlays use the opacity inherited from the parent styler.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable

import androidx.core.content.ContextCompat

import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.twc.radar.R
import com.weather.pangea.geom.LatLng
import com.weather.pangea.model.feature.Feature
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.model.overlay.Anchor
import com.weather.pangea.model.overlay.Icon
import com.weather.pangea.model.overlay.IconBuilder
import com.weather.pangea.model.overlay.IconMarker
import com.weather.pangea.model.overlay.IconMarkerBuilder
import com.weather.pangea.model.overlay.MultiPolylinePath
import com.weather.pangea.model.overlay.MultiPolylinePathBuilder
import com.weather.pangea.model.overlay.Overlay
import com.weather.pangea.model.overlay.OverlayGroup
import com.weather.pangea.model.overlay.PolylinePath
import com.weather.pangea.model.overlay.PolylinePathBuilder
import com.weather.pangea.model.overlay.StrokeStyleBuilder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.EnumMap
import java.util.Locale

import kotlin.math.roundToInt

/**
 * Every overlay built here applies the opacity from DefaultWithOpacityFeatureStyler; all other
 * values come from the resources of the context passed in.
 */
internal class StormCellsFeatureStyler(context: Context) : DefaultWithOpacityFeatureStyler(context) {
    private val resources: Resources
    private val coneLineStrokeWidth: Float
    private val coneRoundLineStrokeWidth: Float
    private val coneLabelHeight: Int
    private val coneLabelWidth: Int
    private val coneLabelCornerRadius: Int
    /**
     * Built once from a pattern in string resources and the default locale, then reused for every
     * label.
     */
    private val dateFormat: SimpleDateFormat
    private val coneLabelTextSize: Float
    private val labelTextColor: Int
    /**
     * Maps each drawable StormCellType to its icon, arrow, line color and label text color; filled
     * at the end of init.
     */
    private val renderSettingsMap: EnumMap<StormCellType, StormTypeRenderSettings>

    private val tornadicColor: Int
    private val tornadicSettings: StormTypeRenderSettings

    private val hailColor: Int
    private val severeHailSettings: StormTypeRenderSettings

    private val mesocycloneColor: Int
    private val mesocycloneSettings: StormTypeRenderSettings

    private val strongCellColor: Int
    private val strongSettings: StormTypeRenderSettings

    init {
        resources = context.getResources()
        coneLineStrokeWidth = resources.getDimension(R.dimen.stormcell_cone_line_stroke_width)
        coneRoundLineStrokeWidth = resources.getDimension(R.dimen.stormcell_cone_round_line_stroke_width)
        // Label sizes are rounded to whole pixels because they size the label bitmap in
        // createLabel.
        coneLabelHeight = resources.getDimension(R.dimen.stormcell_cone_label_height).roundToInt()
        coneLabelWidth = resources.getDimension(R.dimen.stormcell_cone_label_width).roundToInt()
        coneLabelCornerRadius = resources.getDimension(R.dimen.stormcell_cone_label_corner_radius).roundToInt()
        val datePattern = resources.getString(R.string.stormcell_label_time_pattern)
        dateFormat = SimpleDateFormat(datePattern, Locale.getDefault())
        coneLabelTextSize = resources.getDimension(R.dimen.stormcell_cone_label_text_size)

        labelTextColor = ContextCompat.getColor(context, R.color.storm_track_label_text_color)
        renderSettingsMap = EnumMap(StormCellType::class.java)

        tornadicColor = ContextCompat.getColor(context, R.color.storm_track_tornadic)
        val tornadicIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_stormtracks_tornadic)
        val tornadicIcon = IconBuilder(tornadicIconDrawable).build()
        // Every type's arrow is the same drawable recolored to that type's line color, so the
        // arrows differ only in color.
        val tornadicArrowDrawable = StylerUtils.createColorizedDrawable(resources, R.drawable.ic_stormtracks_arrow, tornadicColor)
        val tornadicArrowIcon = IconBuilder(tornadicArrowDrawable).build()
        tornadicSettings = StormTypeRenderSettings(tornadicIcon, tornadicArrowIcon, tornadicColor, labelTextColor)

        hailColor = ContextCompat.getColor(context, R.color.storm_track_severe_hail)
        val hailIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_stormtracks_severehail)
        val hailIcon = IconBuilder(hailIconDrawable).build()
        val hailArrowDrawable = StylerUtils.createColorizedDrawable(resources, R.drawable.ic_stormtracks_arrow, hailColor)
        val hailArrowIcon = IconBuilder(hailArrowDrawable).build()
        // Hail is the one type whose labels use a separate text color; the other three settings
        // reuse labelTextColor.
        val hailLabelColor = ContextCompat.getColor(context, R.color.storm_track_blue_label_text_color)
        severeHailSettings = StormTypeRenderSettings(hailIcon, hailArrowIcon, hailColor, hailLabelColor)

        mesocycloneColor = ContextCompat.getColor(context, R.color.storm_track_mesocyclone)
        val mesocycloneIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_stormtracks_mesocyclone)
        val mesocycloneIcon = IconBuilder(mesocycloneIconDrawable).build()
        val mesocycloneArrowDrawable = StylerUtils.createColorizedDrawable(resources, R.drawable.ic_stormtracks_arrow, mesocycloneColor)
        val mesocycloneArrowIcon = IconBuilder(mesocycloneArrowDrawable).build()
        mesocycloneSettings = StormTypeRenderSettings(mesocycloneIcon, mesocycloneArrowIcon, mesocycloneColor, labelTextColor)

        strongCellColor = ContextCompat.getColor(context, R.color.storm_track_strong_cell)
        val strongCellIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_stormtracks_strongcell)
        val strongCellIcon = IconBuilder(strongCellIconDrawable).build()
        val strongCellArrowDrawable = StylerUtils.createColorizedDrawable(resources, R.drawable.ic_stormtracks_arrow, strongCellColor)
        val strongCellArrowIcon = IconBuilder(strongCellArrowDrawable).build()
        strongSettings = StormTypeRenderSettings(strongCellIcon, strongCellArrowIcon, strongCellColor, labelTextColor)

        // Six entries share four settings objects: both tornadic signatures use one, and HAIL and
        // SEVERE_HAIL use another.
        renderSettingsMap[StormCellType.TORNADIC_VERTEX_SIGNATURE] = tornadicSettings
        renderSettingsMap[StormCellType.TORNADIC_DEBRIS_SIGNATURE] = tornadicSettings
        renderSettingsMap[StormCellType.HAIL] = severeHailSettings
        renderSettingsMap[StormCellType.SEVERE_HAIL] = severeHailSettings
        renderSettingsMap[StormCellType.MESOCYCLONE] = mesocycloneSettings
        renderSettingsMap[StormCellType.STRONG] = strongSettings
    }

    /**
     * Adds the overlays in a fixed order, marker, arrow, cone, arcs, then the four labels, and
     * wraps them in one OverlayGroup.
     */
    override fun createOverlayForPoint(feature: PointFeature): Overlay {
        var message = "feature computed need to be instance of StormCellsFeatureComputed"
        // Computed data of any other class fails here with IllegalArgumentException and the
        // message above, before the cast below can run.
        Preconditions.checkArgument(feature.computed is StormCellsFeatureComputed, message)
        val computed = feature.computed as StormCellsFeatureComputed
        // A type with no entry in renderSettingsMap makes the !! throw NullPointerException.
        val renderSettings = renderSettingsMap[computed.type]!!

        // A capacity of 8 matches what is added: marker, arrow, cone, arcs and four labels.
        val overlays: MutableList<Overlay> = ArrayList(TOTAL_OVERLAY_COUNT)
        overlays.add(createCellMarker(feature, renderSettings))
        overlays.add(createArrow(feature, getArrowHeadRotation(computed.bearing), renderSettings))

        overlays.add(createCone(computed, renderSettings))
        overlays.add(createArcs(computed, renderSettings))
        val calendar = Calendar.getInstance()
        val stormStartTime = computed.stormStartTime
        // Label times count from the storm start time when it is known, else from now
        if (stormStartTime != null && stormStartTime != 0L) {
            calendar.time = Date(stormStartTime)
        }
        val labels = listOf(
                computed.fifteenMinuteLabel,
                computed.thirtyMinuteLabel,
                computed.fortyFiveMinuteLabel,
                computed.sixtyMinuteLabel)
        // The minute is advanced before formatting, so the labels read 15, 30, 45 and 60 minutes
        // after the base time; a start of 2:00 gives 2:15, 2:30, 2:45 and 3:00. The list must keep
        // this order for each time to land on its matching point.
        for (point in labels) {
            calendar.add(Calendar.MINUTE, 15)
            // Unlike getArrowHeadRotation, the remainder keeps the sign of a negative bearing: -90
            // stays -90, while 450 becomes 90.
            val labelRotation = computed.bearing.toFloat() % 360f
            // The label background takes the cell type's color, and the text its label text color.
            val labelColor = renderSettings.color
            val labelText = dateFormat.format(calendar.getTime())
            overlays.add(createLabel(point, labelRotation, labelColor, renderSettings.labelTextColor, labelText))
        }

        return OverlayGroup(overlays)
    }

    /**
     * Places the type's icon at the feature's geo center.
     */
    private fun createCellMarker(feature: Feature, renderSettings: StormTypeRenderSettings): Overlay {
        return IconMarkerBuilder()
                .setIcon(renderSettings.icon)
                .setGeoPoint(feature.getGeoCenter())
                .setOpacity(opacity)
                .build()
    }

    /**
     * Maps any bearing into the range 0 up to but not including 360. Negatives are raised by whole
     * turns, then the remainder is taken. For example, -450 becomes -90 and then 270, and 725
     * becomes 5.
     */
    private fun getArrowHeadRotation(bearing: Double): Float {
        var normalizedBearing = bearing

        while (normalizedBearing < 0) {
            normalizedBearing += DEGREES_IN_CIRCLE
        }
        normalizedBearing %= DEGREES_IN_CIRCLE
        return normalizedBearing.toFloat()
    }

    /**
     * Drawn at the feature's geo point and capped at maximum zoom 6, while the cone, arcs and
     * labels use a minimum zoom of MINIMUM_CONE_ZOOM, 7.
     */
    private fun createArrow(feature: PointFeature, rotation: Float,
                            renderSettings: StormTypeRenderSettings): Overlay {
        return IconMarkerBuilder()
                .setGeoPoint(feature.getGeoPoint())
                .setIcon(renderSettings.arrowIcon)
                .setRotation(rotation)
                .setMaximumZoom(6)
                .setOpacity(opacity)
                .build()
    }

    /**
     * Outlines the sixty-minute cone in the type's color with coneLineStrokeWidth.
     */
    private fun createCone(computed: StormCellsFeatureComputed,
                           renderSettings: StormTypeRenderSettings): PolylinePath {
        return PolylinePathBuilder()
                .setStrokeStyle(
                        StrokeStyleBuilder()
                                .setOpacity(opacity)
                                .setColor(renderSettings.color)
                                .setWidth(coneLineStrokeWidth)
                                .build())
                .setPolyLine(computed.sixtyMinuteCone)
                .setMinimumZoom(MINIMUM_CONE_ZOOM)
                .build()
    }

    /**
     * Draws the four time arcs as one multi-polyline, listed from sixty minutes down to fifteen,
     * with coneRoundLineStrokeWidth rather than the cone's width.
     */
    private fun createArcs(computed: StormCellsFeatureComputed, renderSettings: StormTypeRenderSettings): MultiPolylinePath {
        return MultiPolylinePathBuilder()
                .setStrokeStyle(
                        StrokeStyleBuilder()
                                .setOpacity(opacity)
                                .setColor(renderSettings.color)
                                .setWidth(coneRoundLineStrokeWidth)
                                .build())
                .setPolylines(
                        ImmutableList.of(
                                computed.sixtyMinuteArc,
                                computed.fortyFiveMinuteArc,
                                computed.thirtyMinuteArc,
                                computed.fifteenMinuteArc))
                .setMinimumZoom(MINIMUM_CONE_ZOOM)
                .build()
    }

    /**
     * Renders the label into a new coneLabelWidth by coneLabelHeight ARGB_8888 bitmap on every
     * call: first a rounded rectangle in the cell color, then the text on top of it.
     */
    private fun createLabel(geoPoint: LatLng, rotation: Float, color: Int, textColor: Int, text: String): IconMarker {
        val labelBitmap = Bitmap.createBitmap(coneLabelWidth, coneLabelHeight, Bitmap.Config.ARGB_8888)
        val bitmapCanvas = Canvas(labelBitmap)
        val backgroundPaint = Paint()
        backgroundPaint.color = color
        val textPaint = Paint()
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.style = Paint.Style.FILL
        textPaint.color = textColor
        textPaint.textSize = coneLabelTextSize
        bitmapCanvas.drawRoundRect(RectF(0f, 0f, coneLabelWidth.toFloat(), coneLabelHeight.toFloat()),
                coneLabelCornerRadius.toFloat(),
                coneLabelCornerRadius.toFloat(),
                backgroundPaint)
        // With CENTER alignment, x is the bitmap's middle. The baseline is half the height plus
        // half the text size, so a 40 px label with 20 px text draws at y 30. coneLabelHeight / 2
        // is integer division, so an odd height of 41 also gives 20 before the text term is added.
        bitmapCanvas.drawText(text, (labelBitmap.width / 2).toFloat(), coneLabelHeight / 2 + coneLabelTextSize / 2, textPaint)

        // Passing resources lets the drawable take the display density when sizing the bitmap.
        val drawable = BitmapDrawable(resources, labelBitmap)

        // The center anchor keeps the label centered on its point, and the rotation is the bearing
        // remainder from createOverlayForPoint.
        return IconMarkerBuilder()
                .setGeoPoint(geoPoint)
                .setOpacity(opacity)
                .setIcon(IconBuilder(drawable)
                        .setAnchor(Anchor.CENTER)
                        .build())
                .setRotation(rotation)
                .setMinimumZoom(MINIMUM_CONE_ZOOM)
                .setCollisionsAllowed(false)
                .setOverlapAllowed(true)
                .build()
    }

    /**
     * Per-type drawing choices: the cell icon, the tinted arrow, one color shared by the cone,
     * arcs and label background, and the label text color.
     */
    private class StormTypeRenderSettings(internal val icon: Icon, internal val arrowIcon: Icon, internal val color: Int, val labelTextColor: Int)

    /**
     * MINIMUM_CONE_ZOOM gates the cone, arcs and labels; TOTAL_OVERLAY_COUNT sizes the overlay
     * list; DEGREES_IN_CIRCLE drives getArrowHeadRotation.
     */
    companion object {
        private const val MINIMUM_CONE_ZOOM = 7
        private const val TOTAL_OVERLAY_COUNT = 8
        private const val DEGREES_IN_CIRCLE = 360.0
    }
}
