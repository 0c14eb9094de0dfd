/*
 * Holds the ordered list of quick-access map buttons, starting from a built-in default. init
 * subscribes to Airlock readiness and swaps in the list parsed from the "layers" array of the
 * "Layers.QuickLayers" configuration. layersList() returns the default until then.
 */
package com.valdara.android.radar.ui.layers

import com.weather.airlock.AirlockSdk
import com.valdara.android.radar.app.layersettings.LayerType

object AirlockQuickLayersManager {

    @Volatile
    private var layersList = listOf<QuickButton>(
        QuickButton.HideButton(),
        QuickButton.LayerButton(LayerType.LIGHTNING),
        QuickButton.LayerButton(LayerType.WATCHES_WARNINGS),
        QuickButton.LayerButton(LayerType.STORM_TRACKS))

    fun init() {
        AirlockSdk.onReady.subscribe {
            // Get the feature and its configuration
            val configuration = it.feature("Layers.QuickLayers").configuration
            configuration?.optJSONArray("layers")?.also { jsonArray ->
                val list = arrayListOf<QuickButton>()
                for (i in 0 until jsonArray.length()) {
                    // Entries fromString cannot match are dropped, so an empty or fully unknown
                    // array yields an empty list.
                    QuickButton.fromString(jsonArray.get(i).toString())?.also {
                        list.add(it)
                    }
                }
                layersList = list.toList()
            }
        }
    }

    fun layersList(): List<QuickButton> = layersList
}
