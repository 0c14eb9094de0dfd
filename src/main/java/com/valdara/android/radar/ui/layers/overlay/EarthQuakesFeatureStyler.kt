/*
 * Draws earthquake points as ring icons tinted by magnitude. At construction it draws
 * concentric-circle bitmaps, tints the expanded one once for each magnitude 1 to 5 and caches the
 * resulting icons. createOverlayForPoint then reads the "mag" property, clamps it into 1..5 and
 * returns a marker using the cached icon for that magnitude.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.SparseArray
import androidx.core.content.ContextCompat
import com.twc.radar.R
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.model.overlay.Icon
import com.weather.pangea.model.overlay.IconBuilder
import com.weather.pangea.model.overlay.IconMarkerBuilder
import com.weather.pangea.model.overlay.Overlay
import com.valdara.android.radar.logging.LogUtils
import kotlin.math.roundToInt

class EarthQuakesFeatureStyler(private val context: Context) :
    DefaultWithOpacityFeatureStyler(context) {
    companion object {
        private val TAG: String = EarthQuakesFeatureStyler::class.java.simpleName
        private const val MIN_MAGNITUDE_VALUE = 1
        private const val MAX_MAGNITUDE_VALUE = 5
        private const val DEFAULT_MAGNITUDE = 5
        private const val MAGNITUDE_PROPERTY_KEY = "mag"
    }


    private var collapsedIconBitmap: Bitmap? = null
    private var expandedIconBitmap: Bitmap? = null

    /**
     * Keyed by magnitude 1..5, not by index 0..4.
     */
    private val magnitudeExpandedIcons = SparseArray<Icon>(MAX_MAGNITUDE_VALUE)

    /**
     * The expanded bitmap must exist before initIconColors runs, because that method dereferences
     * it with !!.
     */
    init {
        initCollapsedIcon()
        initExpandedIcon()
        initIconColors()
    }

    private fun initExpandedIcon() {
        if (expandedIconBitmap == null) {
            expandedIconBitmap = createBitmap(true)
        }

    }

    private fun initCollapsedIcon() {
        if (collapsedIconBitmap == null) {
            collapsedIconBitmap = createBitmap(false)
        }
    }

    private fun initIconColors() {
        val colors = intArrayOf(
            R.color.earthquake_magnitude1,
            R.color.earthquake_magnitude2,
            R.color.earthquake_magnitude3,
            R.color.earthquake_magnitude4,
            R.color.earthquake_magnitude5
        )

        // The array index maps to magnitude index + 1, so earthquake_magnitude1 becomes the icon
        // for key 1.
        colors.forEachIndexed { index, i ->
            val magnitudeNumber = index + 1
            val paintedBitmap = StylerUtils.createColorizedDrawable(
                context.resources,
                expandedIconBitmap!!,
                ContextCompat.getColor(context, colors[index])
            )
            magnitudeExpandedIcons.put(magnitudeNumber, IconBuilder(paintedBitmap).build())
        }
    }

    /**
     * Opacity is read on each call, so changing it affects only overlays created afterwards.
     */
    override fun createOverlayForPoint(feature: PointFeature): Overlay {
        return IconMarkerBuilder()
            .setIcon(getMagnitudeExpandedIcon(feature.properties))
            .setGeoPoint(feature.geoPoint)
            .setOpacity(opacity)
            .setCollisionsAllowed(false)
            .setOverlapAllowed(false)
            .build()
    }

    private fun getMagnitudeExpandedIcon(properties: Map<String, Any>): Icon {
        // A point without a "mag" property is drawn as magnitude 5.
        var magValue = PropertiesUtil.getInt(properties, MAGNITUDE_PROPERTY_KEY, DEFAULT_MAGNITUDE)
        if (MIN_MAGNITUDE_VALUE > magValue || MAX_MAGNITUDE_VALUE < magValue) {
            LogUtils.w(
                TAG,
                "getMagnitudeColor :: magnitude value is out of bounds, will be corrected, magnitude = $magValue"
            )
            // Clamps into range: for example 7 becomes 5 and 0 becomes 1, so the lookup below
            // always hits a cached key.
            magValue = Math.max(Math.min(magValue, MAX_MAGNITUDE_VALUE), MIN_MAGNITUDE_VALUE)
        }

        return magnitudeExpandedIcons.get(magValue)
    }

    /**
     * The bitmap side is twice the stroke width plus the outer radius, so the outermost circle
     * fits. The expanded icon uses circle4 as its outer radius and the collapsed icon uses
     * circle2; with a stroke of 2 and a radius of 20 the side is 44 px.
     */
    private fun createBitmap(isExpanded: Boolean): Bitmap {
        val circleStrokeWidth =
            context.resources.getDimension(R.dimen.earthquake_circle_stroke_width_overlay)

        val size = ((circleStrokeWidth + if (isExpanded) context.resources.getDimension(R.dimen.earthquake_radius_circle4_overlay) else context.resources.getDimension(
            R.dimen.earthquake_radius_circle2_overlay
        )) * 2)
            .roundToInt()


        val output = Bitmap.createBitmap(
            size,
            size,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, output.width, output.height)
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = circleStrokeWidth

        // Clears the bitmap to fully transparent so that only the stroked rings are visible.
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawCircle(
            (output.width / 2).toFloat(),
            (output.height / 2).toFloat(),
            context.resources.getDimension(R.dimen.earthquake_radius_circle1_overlay), paint
        )
        canvas.drawCircle(
            (output.width / 2).toFloat(),
            (output.height / 2).toFloat(),
            context.resources.getDimension(R.dimen.earthquake_radius_circle2_overlay), paint
        )

        // The expanded variant adds the two outer rings, circles 3 and 4.
        if (isExpanded) {
            canvas.drawCircle(
                (output.width / 2).toFloat(),
                (output.height / 2).toFloat(),
                context.resources.getDimension(R.dimen.earthquake_radius_circle3_overlay), paint
            )

            canvas.drawCircle(
                (output.width / 2).toFloat(),
                (output.height / 2).toFloat(),
                context.resources.getDimension(R.dimen.earthquake_radius_circle4_overlay), paint
            )
        }


        canvas.drawBitmap(output, rect, rect, paint)

        return output
    }
}
