/*
 * Turns tropical storm track features into map overlays. Polygons become translucent wind-quadrant
 * fills and polylines become track paths, dashed when projected; points become icon markers chosen
 * by their position kind. A current-position point gets a composed bitmap with the storm icon, a
 * rotated heading arrow and the uppercase storm type, and it also triggers a scan of the attached
 * layer that sends one TropicalTrackItem per current position to the listener. A forecast point
 * adds four wind-radius sectors under a collapsed icon. The inherited opacity scales every fill
 * and stroke.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.twc.radar.R
import com.weather.pangea.geom.LatLng
import com.weather.pangea.geom.LatLngBounds
import com.weather.pangea.geom.Polygon
import com.weather.pangea.geom.Polyline
import com.weather.pangea.layer.overlay.DataFeatureLayer
import com.weather.pangea.model.feature.Feature
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.model.feature.PolygonFeature
import com.weather.pangea.model.feature.PolylineFeature
import com.weather.pangea.model.overlay.FillStyleBuilder
import com.weather.pangea.model.overlay.IconBuilder
import com.weather.pangea.model.overlay.IconMarker
import com.weather.pangea.model.overlay.IconMarkerBuilder
import com.weather.pangea.model.overlay.Overlay
import com.weather.pangea.model.overlay.OverlayGroup
import com.weather.pangea.model.overlay.PolygonPathBuilder
import com.weather.pangea.model.overlay.PolylinePathBuilder
import com.weather.pangea.model.overlay.StrokeStyleBuilder
import com.valdara.android.radar.app.layersettings.HurricaneType
import com.valdara.android.radar.logging.LogUtils
import com.valdara.android.radar.ui.layers.sublayers.TropicalTrackItem
import com.valdara.android.radar.utils.MercatorProjectionUtils

/**
 * Creates overlays for tropical storm track features.
 */
class TropicalTrackStyler(private val context: Context) : DefaultWithOpacityFeatureStyler(context) {

    /**
     * Read only by notifyAboutNewFeature. When a listener is set, setLayer must be called before
     * any CurrentPosition point is styled, or the !! there throws.
     */
    private var layer: DataFeatureLayer? = null

    private val resources = context.resources

    private val windQuadrantFillColor =
            ContextCompat.getColor(context, R.color.tropical_tracks_wind_quadrant_fill_color)
    private val windQuadrantStrokeColor =
            ContextCompat.getColor(context, R.color.tropical_tracks_wind_quadrant_stroke_color)
    private val windQuadrantStrokeWidth =
            resources.getDimension(R.dimen.tropical_track_wind_quadrant_stroke_width)

    /**
     * The four expanded-marker dimensions are truncated to whole pixels by toInt.
     */
    private val expImgWidth = resources.getDimension(R.dimen.tropical_track_hurricane_expanded_width).toInt()
    private val expImgHeight = resources.getDimension(R.dimen.tropical_track_hurricane_expanded_height).toInt()
    private val expImgHorizontalPadding = resources.getDimension(R.dimen.tropical_track_hurricane_expanded_horizontal_padding).toInt()
    /**
     * These paddings are trimmed from each edge of the expanded background bitmap when it is
     * copied into the marker.
     */
    private val expImgVerticalPadding = resources.getDimension(R.dimen.tropical_track_hurricane_expanded_vertical_padding).toInt()

    /**
     * Shared vertical centre line for the icon, arrow and text, in integer math. A height of 100
     * gives 100 * 2 / 5 = 40.
     */
    private val expImgDescriptionOffsetY = expImgHeight * 2 / 5
    private val expImgDescriptionTextSize = resources.getDimension(R.dimen.body1_text_size)

    private val collapsedImgSize = resources.getDimension(R.dimen.tropical_track_hurricane_collapsed_size).toInt()

    /**
     * Decoded once per styler and reused for every expanded marker.
     */
    private val iconBtm: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_hurricane)
    private val arrowBmp: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_hurricane_dirrection_arrow)

    private val pathColor = ContextCompat.getColor(context, R.color.tropical_tracks_path_color)
    private val pathWidth = resources.getDimension(R.dimen.tropical_track_path_width)
    /**
     * Dash length then gap length, in whole pixels. It is applied only to projected tracks.
     */
    private val pathDashPattern = listOf(
            resources.getDimension(R.dimen.tropical_track_path_dash_length).toInt(),
            resources.getDimension(R.dimen.tropical_track_path_gap_length).toInt())

    /**
     * One TypeHolder for every HurricaneType value, built eagerly, so all drawables and bitmaps
     * load at construction and any lookup by a HurricaneType finds an entry.
     */
    private val typesMap = HurricaneType.values().associateBy(
            { it },
            { TypeHolder(it.collapsedDrawableResId, it.expandedDrawableResId, it.colorResId) })

    private var listener: OnNewTropicalTrackListener? = null

    /**
     * Styles wind-quadrant polygons that arrive as features, the same way as the computed sectors.
     * With an opacity of 0.5 the fill gets 0.5 * 0.2 = 0.1.
     */
    override fun createPolygonPath(polygonFeature: PolygonFeature): Overlay =
            PolygonPathBuilder()
                    .setPolygon(polygonFeature.polygon)
                    .setFillStyle(
                            FillStyleBuilder()
                                    .setColor(windQuadrantFillColor)
                                    .setOpacity(opacity * WIND_QUADRANT_OPACITY)
                                    .build())
                    .setStrokeStyle(
                            StrokeStyleBuilder()
                                    .setColor(windQuadrantStrokeColor)
                                    .setOpacity(opacity * WIND_QUADRANT_STROKE_OPACITY)
                                    .setWidth(windQuadrantStrokeWidth)
                                    .build()
                    ).build()

    override fun createOverlayForPolyline(polylineFeature: PolylineFeature): Overlay {
        // The cast throws when the property is absent or not a String.
        val trackType = polylineFeature.properties[STORM_FEATURE_TYPE_KEY] as String
        val strokeStyleBuilder = StrokeStyleBuilder()
                .setColor(pathColor)
                .setWidth(pathWidth)
                .setOpacity(opacity)

        // Only ProjectedTrack lines are dashed; every other track kind is drawn solid.
        if (PROJECTED_TRACK == trackType) {
            strokeStyleBuilder.setDashPattern(pathDashPattern)
        }

        return PolylinePathBuilder()
                .setPolyLine(polylineFeature.polyline)
                .setStrokeStyle(strokeStyleBuilder.build())
                .build()
    }

    override fun createOverlayForPoint(pointFeature: PointFeature): Overlay {
        // The fallback "unknown" matches none of the position kinds below, so such points reach
        // the base styler.
        val type = PropertiesUtil.getString(
                pointFeature.properties,
                STORM_FEATURE_TYPE_KEY,
                "unknown")
        val overlays = ArrayList<Overlay>()

        // This runs before the kind is checked, so even points later handed to the base class must
        // carry storm_type_cd as a String.
        val hurricaneFeatureType = findType(pointFeature.properties)
        // findType returns a non-null HurricaneType and typesMap holds every value, so the !! uses
        // below always find a holder.
        val hurricaneTypeHolder = typesMap[hurricaneFeatureType]
        when (type) {
            CURRENT_POSITION -> {
                val subType = hurricaneFeatureType.typeStr
                overlays += createExpandedIconMarker(pointFeature, hurricaneTypeHolder!!, subType)
                // This fires after the marker is built. Each call rescans the whole layer, so with
                // three current positions the listener receives the full list three times.
                notifyAboutNewFeature()
            }
            FORECAST_POSITION -> {
                // The wind sectors are added to the group ahead of the collapsed icon.
                overlays += createFuturePositionOverlay(pointFeature)
                overlays += createCollapsedIconMarker(pointFeature, hurricaneTypeHolder!!)
            }
            HISTORY_POSITION ->
                overlays += createCollapsedIconMarker(pointFeature, hurricaneTypeHolder!!)
            else -> return super.createOverlayForPoint(pointFeature)
        }

        return OverlayGroup(overlays)
    }


    /**
     * A non-empty storm_sub_type_cd takes precedence. A missing or empty subtype falls back to
     * storm_type_cd, which must then be present as a String.
     */
    private fun findType(properties: Map<String, Any>): HurricaneType {
        val type = properties[STORM_TRACK_TYPE_KEY] as String
        val subType = properties[STORM_TRACK_SUBTYPE_KEY] as String?

        return if (!TextUtils.isEmpty(subType)) {
            HurricaneType.hurricaneTypeValueOf(subType)
        } else {
            HurricaneType.hurricaneTypeValueOf(type)
        }
    }

    /**
     * A fixed square icon. Overlap is disallowed while collisions are allowed, the same flags as
     * the expanded marker.
     */
    private fun createCollapsedIconMarker(pointFeature: PointFeature, hurricaneTypeHolder: TypeHolder): IconMarker =
            IconMarkerBuilder()
                    .setGeoPoint(pointFeature.geoPoint)
                    .setIcon(IconBuilder(hurricaneTypeHolder.collapsedDrawable)
                            .setWidth(collapsedImgSize)
                            .setHeight(collapsedImgSize)
                            .build())
                    .setOverlapAllowed(false)
                    .setCollisionsAllowed(true)
                    .build()

    /**
     * Creates an expanded IconMarker with the hurricane icon, direction arrow and type text drawn on it
     */
    private fun createExpandedIconMarker(
            pointFeature: PointFeature,
            hurricaneTypeHolder: TypeHolder,
            hurricaneType: String)
            : IconMarker {

        val markerCenterImgBmp = hurricaneTypeHolder.expandedBmp
        // The inset of the icon and arrow centres from the left and right edges is one fifth of
        // the background bitmap's width, not the output width. A 200 px image gives 40.
        val descriptionPaddingHorizontal = markerCenterImgBmp.width / 5

        // A new bitmap is allocated for each current-position marker.
        val bmp = Bitmap.createBitmap(expImgWidth, expImgHeight, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        val canvas = Canvas(bmp)

        // Draw source image on dest canvas
        val srcRect = Rect(
                expImgHorizontalPadding,
                expImgVerticalPadding,
                markerCenterImgBmp.width - expImgHorizontalPadding,
                markerCenterImgBmp.height - expImgVerticalPadding)
        // The padded source region is scaled to fill the whole destination, so the background may
        // stretch.
        val destRect = Rect(0, 0, bmp.width, bmp.height)
        canvas.drawBitmap(markerCenterImgBmp, srcRect, destRect, paint)

        // Drawing order matters: the background first, then the icon, the arrow and the text, with
        // each painting over the one before.
        drawHurricaneIcon(canvas, paint, descriptionPaddingHorizontal)

        drawHurricaneArrow(canvas, paint, descriptionPaddingHorizontal, pointFeature)

        drawHurricaneType(canvas, hurricaneType.uppercase())

        return IconMarkerBuilder()
                .setGeoPoint(pointFeature.geoPoint)
                .setIcon(IconBuilder(BitmapDrawable(resources, bmp))
                        .setWidth(expImgWidth)
                        .setHeight(expImgHeight)
                        .build())
                .setOffset(PointF(0F, (-expImgHeight / 2).toFloat()))
                .setOverlapAllowed(false)
                .setCollisionsAllowed(true)
                .build()
    }

    /**
     * Centres the storm icon at (inset, expImgDescriptionOffsetY). The halved sizes use integer
     * division, so an odd width loses one pixel.
     */
    private fun drawHurricaneIcon(canvas: Canvas, paint: Paint, descriptionPaddingHorizontal: Int) {
        val iconImgEdgeRect = Rect(
                descriptionPaddingHorizontal - iconBtm.width / 2,
                expImgDescriptionOffsetY - iconBtm.height / 2,
                descriptionPaddingHorizontal + iconBtm.width / 2,
                expImgDescriptionOffsetY + iconBtm.height / 2)

        canvas.drawBitmap(iconBtm, null, iconImgEdgeRect, paint)
    }

    /**
     * Draws direction arrow for Hurricane based on the 'heading' (direction) point property
     */
    private fun drawHurricaneArrow(canvas: Canvas,
                                   paint: Paint,
                                   descriptionPaddingHorizontal: Int,
                                   pointFeature: PointFeature) {
        // The heading must be a HashMap holding storm_dir as a numeric String in degrees. Any
        // other shape leaves the rotation at 0.
        val heading = pointFeature.properties["heading"]

        var arrowRotation = 0F
        try {
            if (heading is HashMap<*, *>) {
                val direction = heading[STORM_TRACK_STORM_DIR_KEY]
                if (direction is String) {
                    arrowRotation = direction.toFloat()
                }
            }
        } catch (ex: NumberFormatException) {
            // An unparsable direction is logged, and the arrow is drawn unrotated.
            LogUtils.e(TAG, "Exception while parsing the direction key", ex)
        }

        val matrix = Matrix()
        // postRotate takes degrees, clockwise on screen. createBitmap with this matrix sizes the
        // result to the rotated bounds, so the width and height grow at angles that are not right
        // angles.
        matrix.postRotate(arrowRotation)
        val rotatedArrow = Bitmap.createBitmap(arrowBmp, 0, 0, arrowBmp.width, arrowBmp.height, matrix, true)

        // Mirrors the icon placement around the vertical centre, placing the arrow's centre at
        // expImgWidth minus the inset. A width of 300, an inset of 40 and a 20 px arrow give left
        // 250 and right 270.
        val descriptionImgEdgeRect = Rect(
                expImgWidth - (descriptionPaddingHorizontal + rotatedArrow.width / 2),
                expImgDescriptionOffsetY - rotatedArrow.height / 2,
                expImgWidth - (descriptionPaddingHorizontal - rotatedArrow.width / 2),
                expImgDescriptionOffsetY + rotatedArrow.height / 2)

        canvas.drawBitmap(rotatedArrow, null, descriptionImgEdgeRect, paint)
    }

    private fun drawHurricaneType(canvas: Canvas, typeDisplayValue: String) {
        val textPaint = TextPaint()
        textPaint.typeface = Typeface.create(
                Typeface.DEFAULT,
                Typeface.BOLD)
        textPaint.textSize = expImgDescriptionTextSize
        textPaint.color = Color.WHITE
        // The text is centred horizontally. Because ascent is negative, the baseline offsetY -
        // (ascent + descent) / 2 centres the glyph box on the shared line.
        val textWidth = textPaint.measureText(typeDisplayValue)
        canvas.drawText(
                typeDisplayValue,
                (expImgWidth - textWidth) / 2,
                (-(textPaint.ascent() + textPaint.descent()) / 2 + expImgDescriptionOffsetY),
                textPaint)
    }

    /**
     * Does nothing unless a listener is set. It lists every CurrentPosition point currently in the
     * layer, not just the point being styled.
     */
    private fun notifyAboutNewFeature() {
        listener?.apply {
            val items = layer!!
                    .features
                    .filter { it is PointFeature && CURRENT_POSITION == PropertiesUtil.getString(it.properties, STORM_FEATURE_TYPE_KEY, "") }
                    .mapTo(ArrayList()) { pointFeature: Feature ->

                        val type = findType(pointFeature.properties)
                        // Both casts throw if a current-position feature lacks storm_id or
                        // storm_name as a String.
                        val id = pointFeature.properties[STORM_ID_KEY] as String
                        val stormName = pointFeature.properties[STORM_TRACK_STORM_NAME_KEY] as String

                        val boundsBuilder = LatLngBounds.builder()

                        // Every layer feature with the same storm_id, of any geometry, adds its
                        // geoCenter to the bounds. Every feature must carry storm_id as a String
                        // for the cast to pass. The trailing toList only forces the lazy sequence
                        // so that onEach runs.
                        layer!!.features.asSequence().filter {
                            TextUtils.equals(id, it.properties[STORM_ID_KEY] as String)
                        }.onEach {
                            boundsBuilder.include(it.geoCenter)
                        }.toList()

                        // Each item takes the feature id, the storm name, the resolved type colour
                        // and the bounds covering that storm's features.
                        TropicalTrackItem(
                                pointFeature.id,
                                stormName,
                                typesMap[type]!!.color,
                                boundsBuilder.build())
                    }

            onNewTropicalTracks(items)
        }
    }

    /**
     * Only the first wind_radii entry is used. A missing, empty or non-map entry yields an empty
     * group.
     */
    private fun createFuturePositionOverlay(pointFeature: PointFeature) : Overlay {
        val overlays = ArrayList<Overlay>()
        val windRadii = pointFeature.properties[WIND_RADII_KEY]

        if (windRadii is ArrayList<*> && !windRadii.isEmpty()) {
            val radius = windRadii[0]
            if (radius is HashMap<*, *>) {
                // Each quadrant value must be an Int; a missing value or another number type makes
                // the cast throw.
                val nw = radius[WIND_RADII_NW_KEY] as Int
                val sw = radius[WIND_RADII_SW_KEY] as Int
                val se = radius[WIND_RADII_SE_KEY] as Int
                val ne = radius[WIND_RADII_NE_KEY] as Int

                // Each quadrant sweeps SECTOR_ANGLE from its own start. NW starts at 270, so it
                // covers 270 to 360.
                overlays += createSectorPolygon(pointFeature.geoPoint, nw, WEST_ANGLE)
                overlays += createSectorPolygon(pointFeature.geoPoint, sw, SOUTH_ANGLE)
                overlays += createSectorPolygon(pointFeature.geoPoint, se, EAST_ANGLE)
                overlays += createSectorPolygon(pointFeature.geoPoint, ne, NORTH_ANGLE)
            }
        }

        return OverlayGroup(overlays)
    }

    /**
     * Builds a closed fan: the centre, then arc points at the given range, then the centre again.
     * The fill and stroke match createPolygonPath.
     */
    private fun createSectorPolygon(center: LatLng, radius: Int, start: Float) : Overlay {
        val points = ArrayList<LatLng>()
        points.add(center)
        // The inclusive range 0..10 gives 11 arc points, 9 degrees apart. A start of 90 gives 90,
        // 99, …, 180, so both sector edges are included.
        points += (0 .. SECTOR_ANGLE_STEPS)
                .map { start + SECTOR_ANGLE_STEP * it }
                .map {
                    MercatorProjectionUtils.calculateLatLngWithAngledMilesRange(
                            center,
                            it,
                            radius.toDouble())
                }
        points.add(center)

        return PolygonPathBuilder()
                .setPolygon(Polygon(listOf(Polyline(points))))
                .setFillStyle(
                        FillStyleBuilder()
                                .setColor(windQuadrantFillColor)
                                .setOpacity(opacity * WIND_QUADRANT_OPACITY)
                                .build())
                .setStrokeStyle(
                        StrokeStyleBuilder()
                                .setColor(windQuadrantStrokeColor)
                                .setOpacity(opacity * WIND_QUADRANT_STROKE_OPACITY)
                                .setWidth(windQuadrantStrokeWidth)
                                .build()
                ).build()
    }

    fun setOnNewTropicalTrackListener(onNewTropicalTrackListener: OnNewTropicalTrackListener) {
        this.listener = onNewTropicalTrackListener
    }

    fun setLayer(layer: DataFeatureLayer) {
        this.layer = layer
    }

    /**
     * An inner class, so it can use the outer context and resources when resolving its three
     * resource IDs.
     */
    private inner class TypeHolder(@DrawableRes collapsedDrawResId: Int,
                                           @DrawableRes expandedDrawResId: Int,
                                           @ColorRes colorResId: Int) {
        val collapsedDrawable: Drawable? = ContextCompat.getDrawable(context, collapsedDrawResId)
        val expandedBmp: Bitmap = BitmapFactory.decodeResource(resources, expandedDrawResId)
        val color: Int = ContextCompat.getColor(context, colorResId)

    }

    interface OnNewTropicalTrackListener {
        fun onNewTropicalTracks(item: ArrayList<TropicalTrackItem>)
    }

    companion object {
        private val TAG = TropicalTrackStyler::class.java.simpleName
        const val STORM_FEATURE_TYPE_KEY = "stormFeatureType"
        private const val STORM_TRACK_SUBTYPE_KEY = "storm_sub_type_cd"
        private const val STORM_TRACK_STORM_DIR_KEY = "storm_dir"
        private const val STORM_TRACK_TYPE_KEY = "storm_type_cd"
        private const val STORM_TRACK_STORM_NAME_KEY = "storm_name"
        private const val STORM_TRACK_HEADING_KEY = "heading"
        private const val STORM_ID_KEY = "storm_id"
        private const val PROJECTED_TRACK = "ProjectedTrack"
        /**
         * These values of stormFeatureType select the branch taken in createOverlayForPoint.
         */
        const val HISTORY_POSITION = "HistoryPosition"
        const val FORECAST_POSITION = "ForecastPosition"
        const val CURRENT_POSITION = "CurrentPosition"
        private const val WIND_RADII_KEY = "wind_radii"
        private const val WIND_RADII_NW_KEY = "NW"
        private const val WIND_RADII_SW_KEY = "SW"
        private const val WIND_RADII_SE_KEY = "SE"
        private const val WIND_RADII_NE_KEY = "NE"
        private const val WEST_ANGLE = 270F
        private const val SOUTH_ANGLE = 180F
        private const val EAST_ANGLE = 90F
        private const val NORTH_ANGLE = 0F
        private const val SECTOR_ANGLE = 90F
        private const val WIND_QUADRANT_OPACITY = 0.2f
        private const val WIND_QUADRANT_STROKE_OPACITY = 0.2f
        private const val SECTOR_ANGLE_STEPS = 10
        /**
         * 90 / 10 = 9 degrees between neighbouring arc points.
         */
        private const val SECTOR_ANGLE_STEP = SECTOR_ANGLE / SECTOR_ANGLE_STEPS
    }

}
