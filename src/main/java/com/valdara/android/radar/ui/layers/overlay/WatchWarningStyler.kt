/*
 * Turns polygon and multipolygon features into clickable path overlays that share one fill style
 * and one stroke style. Both styles are built once from color resources, a dimension resource and
 * the inherited opacity, with the fill at half that opacity and the stroke at full. getStyles
 * exposes both styles, fill first, as a read-only list.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context
import androidx.core.content.ContextCompat
import com.twc.radar.R
import com.weather.pangea.model.feature.MultiPolygonFeature
import com.weather.pangea.model.feature.PolygonFeature
import com.weather.pangea.model.overlay.FillStyleBuilder
import com.weather.pangea.model.overlay.MultiPolygonPathBuilder
import com.weather.pangea.model.overlay.Overlay
import com.weather.pangea.model.overlay.PolygonPathBuilder
import com.weather.pangea.model.overlay.StrokeStyleBuilder
import java.util.Collections

class WatchWarningStyler(context: Context, fillColorResId: Int, strokeColorResId: Int) :
        DefaultWithOpacityFeatureStyler(context) {

    companion object {

        private const val DEFAULT_FILL_OPACITY = .5f
        private const val DEFAULT_STROKE_OPACITY = 1f
    }

    private val fillColor = ContextCompat.getColor(context, fillColorResId)

    private val strokeColor = ContextCompat.getColor(context, strokeColorResId)

    private val strokeWidth = context.resources.getDimension(R.dimen.watches_and_warnings_polygon_stroke_width)

    private val styles = ArrayList<Any>(2)

    /**
     * Built during construction, so the inherited opacity is read only once; an opacity of 0.8
     * gives the fill 0.4.
     */
    private val fillStyle = FillStyleBuilder()
            .setColor(fillColor)
            .setOpacity(DEFAULT_FILL_OPACITY * opacity)
            .build()

    private val strokeStyle = StrokeStyleBuilder()
            .setColor(strokeColor)
            .setWidth(strokeWidth)
            .setOpacity(DEFAULT_STROKE_OPACITY * opacity)
            .build()

    /**
     * Must stay below the fillStyle and strokeStyle declarations, because Kotlin runs initializers
     * in order and moving it above them would add nulls.
     */
    init {
        styles.add(fillStyle)
        styles.add(strokeStyle)
    }

    override fun createPolygonPath(feature: PolygonFeature): Overlay {
        val path = PolygonPathBuilder()
                .setPolygon(feature.polygon)
                .setFillStyle(fillStyle)
                .setStrokeStyle(strokeStyle).build()
        path.isClickable = true
        return path
    }

    override fun createMultiPolygonPath(feature: MultiPolygonFeature): Overlay {
        val path = MultiPolygonPathBuilder()
                .setPolygons(feature.polygons)
                .setFillStyle(fillStyle)
                .setStrokeStyle(strokeStyle).build()
        path.isClickable = true
        return path
    }

    /**
     * A read-only view, so callers cannot change the shared style list.
     */
    fun getStyles(): List<Any> = Collections.unmodifiableList(styles)
}
