/*
 * Adds a mutable opacity, fully opaque by default, that subclass stylers read when building their
 * overlays.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context
import com.weather.pangea.layer.overlay.DefaultFeatureStyler

open class DefaultWithOpacityFeatureStyler(context: Context) : DefaultFeatureStyler(context) {

    companion object {
        private const val DEFAULT_OPACITY: Float = 1f
    }

    var opacity: Float = DEFAULT_OPACITY


}
