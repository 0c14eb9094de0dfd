/*
 * Styles lightning point features as icon markers. Each marker reuses one lightning icon and takes
 * its opacity from the parent styler.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context

import androidx.core.content.ContextCompat

import com.twc.radar.R
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.model.overlay.Icon
import com.weather.pangea.model.overlay.IconBuilder
import com.weather.pangea.model.overlay.IconMarker
import com.weather.pangea.model.overlay.IconMarkerBuilder
import com.weather.pangea.model.overlay.Overlay

class LightningFeatureStyler(context: Context) : DefaultWithOpacityFeatureStyler(context) {
    /**
     * The icon is built once per styler and shared by every marker.
     */
    private val icon: Icon = IconBuilder(ContextCompat.getDrawable(context, R.drawable.ic_lightning_maplayer)).build()

    override fun createOverlayForPoint(feature: PointFeature): Overlay {
        val marker: IconMarker = IconMarkerBuilder()
            .setIcon(icon)
            .setGeoPoint(feature.geoPoint)
            .setOpacity(opacity)
            .build()
        // Lightning markers do not respond to taps.
        marker.isClickable = false
        return marker
    }
}
