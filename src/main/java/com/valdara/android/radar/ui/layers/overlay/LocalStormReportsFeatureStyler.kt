/*
 * Builds composite map markers for local storm reports and turns each point feature into a
 * non-colliding icon marker. At construction the paddle and circle bitmaps are decoded once, and
 * each event-type glyph is layered over them into four icons, one for each severity pair. These
 * icons are stored in iconMap under the type name. createOverlayForPoint then resolves an icon
 * from the feature's event_type, then its event_class, then the RAINFALL default, and chooses a
 * variant from its severity.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.SparseArray

import com.twc.radar.R
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.model.overlay.Icon
import com.weather.pangea.model.overlay.IconBuilder
import com.weather.pangea.model.overlay.IconMarkerBuilder
import com.weather.pangea.model.overlay.Overlay

import java.util.HashMap

internal class LocalStormReportsFeatureStyler(context: Context) : DefaultWithOpacityFeatureStyler(context) {

    private val resources = context.resources

    /**
     * Maps an event type or class name to its icons, indexed by severity keys 1 to 8.
     */
    private val iconMap: HashMap<String, SparseArray<Icon>> = HashMap(8)

    private val paddleBtm = BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_paddle)
    private val circle1to2Btm = BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_paddle_circle_1to2)
    private val circle3to4Btm = BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_paddle_circle_3to4)
    private val circle5to6Btm = BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_paddle_circle_5to6)
    private val circle7to8Btm = BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_paddle_circle_7to8)

    private val paddleIconWidth = resources.getDimension(R.dimen.lsr_paddle_icon_width).toInt()
    private val paddleIconHeight = resources.getDimension(R.dimen.lsr_paddle_icon_height).toInt()
    /**
     * Vertical offset of half the paddle height, passed unchanged to every marker built here.
     */
    private val paddleIconOffset = PointF(0f, (paddleIconHeight / 2).toFloat())
    private val circleIconPadding = resources.getDimension(R.dimen.lsr_circle_icon_padding).toInt()
    private val typeIconSize = resources.getDimension(R.dimen.lsr_type_icon_size).toInt()
    /**
     * Centres the square type glyph across the paddle width; for example, a width of 40 and a size
     * of 24 give a padding of 8, so the glyph spans 8 to 32.
     */
    private val typeIconPadding = (paddleIconWidth - typeIconSize) / 2


    /**
     * Must stay below the field declarations, because initializers run in textual order and
     * initIconsForType reads the paddle and circle bitmaps and the dimensions. The flood and other
     * glyphs are decoded once and shared by several type names.
     */
    init {
        initIconsForType(resources, "RAINFALL", BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_rain))
        initIconsForType(resources, "WINTER", BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_snow))
        initIconsForType(resources, "NON-THUNDERSTORM WINDS", BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_wind))
        val floodBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_flood)
        initIconsForType(resources, "FLOODING", floodBitmap)
        initIconsForType(resources, "COASTAL FLOOD", floodBitmap)
        initIconsForType(resources, "LAKESHORE FLOOD", floodBitmap)
        val otherBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_other)
        initIconsForType(resources, "HIGH ASTRONOMICAL TIDES", otherBitmap)
        initIconsForType(resources, "RIP CURRENTS", otherBitmap)
        initIconsForType(resources, "HIGH SURF", otherBitmap)
        initIconsForType(resources, "SEVERE", BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_alert))
        initIconsForType(resources, "DROUGHT", BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_drought))
        initIconsForType(resources, "DENSE FOG", BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_fog))
        initIconsForType(resources, "TROPICAL", BitmapFactory.decodeResource(resources, R.drawable.ic_lsr_tropical))
    }

    private fun initIconsForType(res: Resources,
                                 typeName: String,
                                 typeBtm: Bitmap) {
        // Each pair of adjacent severities shares one Icon instance, and keys 1 to 8 are
        // contiguous, so the array's size() is 8.
        val icons = SparseArray<Icon>(8)
        val firstAndSecondIcon = createIcon(res, paddleBtm, circle1to2Btm, typeBtm)
        val thirdAndFourthIcon = createIcon(res, paddleBtm, circle3to4Btm, typeBtm)
        val fifthAndSixthIcon = createIcon(res, paddleBtm, circle5to6Btm, typeBtm)
        val seventhAndEighthIcon = createIcon(res, paddleBtm, circle7to8Btm, typeBtm)
        icons.put(1, firstAndSecondIcon)
        icons.put(2, firstAndSecondIcon)
        icons.put(3, thirdAndFourthIcon)
        icons.put(4, thirdAndFourthIcon)
        icons.put(5, fifthAndSixthIcon)
        icons.put(6, fifthAndSixthIcon)
        icons.put(7, seventhAndEighthIcon)
        icons.put(8, seventhAndEighthIcon)
        // Registering the same name twice replaces the earlier icons.
        iconMap.put(typeName, icons)
    }

    override fun createOverlayForPoint(feature: PointFeature): Overlay {
        return IconMarkerBuilder()
                .setGeoPoint(feature.geoPoint)
                .setIcon(getIcon(feature.getProperties()))
                .setOffset(paddleIconOffset)
                .setCollisionsAllowed(false)
                .setOverlapAllowed(false)
                .build()
    }

    /**
     * Looks up by event_type first, then event_class, then DEFAULT_TYPE; a name missing from
     * iconMap falls through to the next step, and a value that is not a String makes the cast
     * throw.
     */
    private fun getIcon(properties: Map<String, Any>): Icon {
        var icons: SparseArray<Icon>? = null
        if (properties.containsKey(EVENT_TYPE_PROPERTY_KEY)) {
            val eventType =
                    properties[EVENT_TYPE_PROPERTY_KEY] as String
            if (iconMap.containsKey(eventType)) {
                icons = iconMap[eventType]
            }
        }
        if (icons == null && properties.containsKey(EVENT_CLASS_PROPERTY_KEY)) {
            val eventClass = properties[EVENT_CLASS_PROPERTY_KEY] as String
            if (iconMap.containsKey(eventClass)) {
                icons = iconMap[eventClass]
            }
        }
        if (icons == null) {
            icons = iconMap[DEFAULT_TYPE]
        }
        // The non-null assertion depends on DEFAULT_TYPE being registered in init;
        // DEFAULT_SEVERITY is the fallback variant.
        var icon = icons!![DEFAULT_SEVERITY]
        if (properties.containsKey(SEVERITY_PROPERTY_KEY)) {
            val severity = properties[SEVERITY_PROPERTY_KEY] as Int
            // size() works as the upper bound only because the keys run contiguously from 1; for
            // example, severity 5 picks the 5-6 icon, while 0 or 9 keeps the severity-1 icon, and
            // a non-Int value makes the cast throw.
            if (severity > 0 && icons.size() >= severity) {
                icon = icons.get(severity)
            }
        }
        return icon
    }

    private fun createIcon(res: Resources,
                           paddleBtm: Bitmap,
                           circleBtm: Bitmap,
                           typeBtm: Bitmap): Icon {
        // SRC_IN replaces the glyph's colour with TYPE_COLOR while keeping its alpha, so any glyph
        // shape is drawn white.
        val typeBtmPaint = Paint().apply { colorFilter = PorterDuffColorFilter(TYPE_COLOR, PorterDuff.Mode.SRC_IN) }
        val btm = Bitmap.createBitmap(paddleIconWidth, paddleIconHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(btm)
        val iconPaint = Paint()

        // Layers are drawn back to front: the paddle is stretched over the whole bitmap, then the
        // circle, then the glyph.
        canvas.drawBitmap(paddleBtm, null,
                Rect(0, 0, btm.width, btm.height), iconPaint)

        // The bottom edge uses the width rather than the height, so the circle sits in a square at
        // the top of the paddle; for example, a width of 40 and a padding of 4 give the rect (4,
        // 4, 36, 36).
        canvas.drawBitmap(circleBtm, null,
                Rect(
                        circleIconPadding,
                        circleIconPadding,
                        paddleIconWidth - circleIconPadding,
                        paddleIconWidth - circleIconPadding),
                iconPaint)

        canvas.drawBitmap(typeBtm, null,
                Rect(
                        typeIconPadding,
                        typeIconPadding,
                        paddleIconWidth - typeIconPadding,
                        paddleIconWidth - typeIconPadding),
                typeBtmPaint)

        return IconBuilder(BitmapDrawable(res, btm))
                .setWidth(paddleIconWidth)
                .setHeight(paddleIconHeight)
                .build()
    }

    companion object {
        private const val EVENT_CLASS_PROPERTY_KEY = "event_class"
        private const val EVENT_TYPE_PROPERTY_KEY = "event_type"
        private const val SEVERITY_PROPERTY_KEY = "severity"

        /**
         * Must name a type registered in init, or getIcon's non-null assertion fails.
         */
        private const val DEFAULT_TYPE = "RAINFALL"
        private const val DEFAULT_SEVERITY = 1

        private const val TYPE_COLOR = Color.WHITE
    }
}
