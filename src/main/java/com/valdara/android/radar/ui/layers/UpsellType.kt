/*
 * Models the upsell variants and the title and body string resources each one shows, where null
 * means that slot has no string. A layer upsell picks its title from the layer type and has no
 * body. The locked-layer and full-screen upsells always use fixed texts.
 */
package com.valdara.android.radar.ui.layers

import androidx.annotation.StringRes
import com.twc.radar.R
import com.valdara.android.radar.app.layersettings.LayerType

sealed class UpsellType {
    @get:StringRes
    abstract val titleStringRes: Int?
    @get:StringRes
    abstract val bodyStringRes: Int?

    class LayerUpsell(val layer: LayerType) : UpsellType() {
        @StringRes
        override val titleStringRes: Int? = when (layer) {
           LayerType.LIGHTNING -> R.string.upsell_title_lightning
           LayerType.WATCHES_WARNINGS -> R.string.upsell_title_severe
           LayerType.STORM_TRACKS -> R.string.upsell_title_storm_path
            else -> null
        }
        @StringRes
        override val bodyStringRes: Int? = null
    }

    /**
     * The layer is stored, but the strings do not depend on it.
     */
    class LockedLayerUpsell(val layer: LayerType) : UpsellType() {
        @StringRes
        override val titleStringRes: Int? = R.string.upsell_locked_layer_title
        @StringRes
        override val bodyStringRes: Int? = R.string.upsell_locked_layer_description
    }

    class FullscreenUpsell : UpsellType() {
        override val titleStringRes: Int? = R.string.upsell_title_full_screen
        override val bodyStringRes: Int? = R.string.upsell_description_full_screen
    }
}
