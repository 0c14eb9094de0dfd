/*
 * Models one entry of the quick-layer button row: either a toggle for a LayerType, taking its
 * premium flag, icon and description from that type, or a full-screen hide button with fixed
 * resources. fromString turns a configuration string into a button, checking LayerType analytics
 * names before "full-screen".
 */
package com.valdara.android.radar.ui.layers

import com.twc.radar.R
import com.valdara.android.radar.app.layersettings.LayerType

sealed class QuickButton {
    abstract val isPremium : Boolean
    abstract val resIconId : Int
    abstract val resContentDescriptionId : Int

    class LayerButton(val layer : LayerType) : QuickButton() {
        override val isPremium: Boolean = layer.isPremium
        override val resIconId: Int = layer.resIconId
        override val resContentDescriptionId: Int = layer.resStringId
    }

    class HideButton : QuickButton() {
        override val isPremium: Boolean = true
        override val resIconId: Int = R.drawable.quick_full_screen_button_icon
        override val resContentDescriptionId: Int = R.string.full_screen
    }

    companion object {
        fun fromString(str : String): QuickButton? {
            // Unmatched strings return null, which callers use to skip the entry.
            val layerType = LayerType.values().firstOrNull {
                it.getAnalyticsName() == str
            }
            return if (layerType != null) {
                LayerButton(layerType)
            } else if ("full-screen" == str) {
                HideButton()
            }
            else null
        }
    }
}
