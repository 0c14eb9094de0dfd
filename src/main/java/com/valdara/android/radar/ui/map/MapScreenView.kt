/*
 * Declares what a map screen view must do. This covers showing the map and GPS or follow-me
 * markers, and driving layer groups, sub-layers and animation. It also handles callouts and touch
 * markers, upsell cards and unit changes. Implementations are fragment-presented views.
 */
package com.valdara.android.radar.ui.map

import android.graphics.PointF

import com.weather.pangea.geom.LatLng
import com.weather.pangea.geom.LatLngBounds
import com.weather.pangea.model.feature.Feature
import com.weather.pangea.model.overlay.Overlay
import com.valdara.android.radar.app.settings.Units
import com.valdara.android.radar.ui.FragmentPresentedView
import com.valdara.android.radar.ui.layers.LayersGroup
import com.valdara.android.radar.ui.layers.SubLayers
import com.valdara.android.radar.ui.layers.UpsellType

interface MapScreenView : FragmentPresentedView {

    fun showMap(latLngBounds: LatLngBounds)

    fun showGpsLocation(latitude: Double, longitude: Double)

    fun showFollowMeGpsLocation(latitude: Double, longitude: Double)

    fun hideFollowMeGpsLocation()

    fun startAutoplay()

    /**
     * The group is nullable here, unlike the update methods below.
     */
    fun refreshLayers(layersGroup: LayersGroup?)

    fun updateLayerGroup(layersGroup: LayersGroup, forceUpdate: Boolean)

    fun updateLayer(layersGroup: LayersGroup, subLayer: SubLayers)

    fun skipAnimationToNow()

    fun updateSubLayerGroup(layersGroup: LayersGroup)

    fun showOverlayCallout(overlay: Overlay, centerLatLng: LatLng)

    fun hideCallout()

    /**
     * The touched feature may be null when nothing was hit.
     */
    fun onMapTouched(centerLatLng: LatLng, screenCenter: PointF, feature: Feature?)

    fun showMapTouchedAt(latLng: LatLng, forceMoveCamera: Boolean)

    fun hideMapTouched()

    fun showUpsellCard(layerType: UpsellType, id: Int)

    /**
     * Units may arrive as null.
     */
    fun onUnitsChanged(units: Units?)
}
