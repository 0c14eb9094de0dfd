package com.valdara.android.radar.ui.layers.overlay

import com.weather.pangea.geom.LatLng
import com.weather.pangea.geom.ScreenBounds
import com.weather.pangea.layer.overlay.FeatureFilterer
import com.weather.pangea.model.feature.Feature
import com.valdara.android.radar.utils.MercatorProjectionUtils

import java.util.ArrayList

/** Will filter out lightning strikes beyond the set lightning limit radius of the
 * location selected by the user. */
class LightningFeatureFilterer(private val lightningLimitRadiusMiles: Double): FeatureFilterer {
    private var latLng: LatLng? = null

    override fun filter(list: List<Feature>, screenBounds: ScreenBounds): List<Feature> {
        // Reading the location under the same lock as the setter gives one consistent location for
        // the whole pass.
        val selectedLatLng = synchronized(this) { latLng }

        val filtered: MutableList<Feature> = ArrayList()

        // Without a selected location no features are kept
        if (selectedLatLng != null) {
            for (feature in list) {
                // The check is inclusive, so a strike exactly at the radius is kept. Distance and
                // radius are both in miles.
                if (lightningLimitRadiusMiles >= MercatorProjectionUtils.getDistanceMiles(selectedLatLng, feature.geoCenter)) {
                    filtered.add(feature)
                }
            }
        }

        return filtered
    }

    /** `latLng` is a user-selected location to filter out strikes beyond the lightning limit radius. */
    fun setSelectedLocation(latLng: LatLng) {
        synchronized(this) {
            this.latLng = latLng
        }
    }
}
