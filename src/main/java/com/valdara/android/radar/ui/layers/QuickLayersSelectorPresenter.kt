/*
 * Drives the quick layer buttons, where each button's index is its position in layerList. After
 * injection, the presenter builds one (group, sublayer) pair per layer type that has a
 * LayerButton, then registers on the event bus. A tap does one of three things: a premium button
 * pressed by a non-premium user posts an upsell, a layer button changes its sublayer through the
 * settings manager, and any other button asks for full screen. Subscribers copy settings and
 * full-screen changes back into the view by button index.
 */
package com.valdara.android.radar.ui.layers

import com.twc.radar.R
import com.valdara.android.radar.app.layersettings.LayerSettingsManager
import com.valdara.android.radar.app.layersettings.LayerType
import com.valdara.android.radar.app.layersettings.SubLayerListChangeSettingsEvent
import com.valdara.android.radar.app.layersettings.SubLayerSettingsEvent
import com.valdara.android.radar.logging.LogUtils
import com.valdara.android.radar.ui.BaseFragmentPresenter
import com.valdara.android.radar.ui.home.ToggleFullScreenEvent
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuickLayersSelectorPresenter : BaseFragmentPresenter<QuickLayerSelectorView,
    QuickLayersSelectorComponentsInjector>() {

    /**
     * Filled by injector.inject, so it must be set before createLayerSelections reads
     * layersGroupList.
     */
    @Inject
    internal lateinit var layerSettingsManager: LayerSettingsManager
    /**
     * Holds at most one pair per layer type and is assigned only in onInjectComponents, so calling
     * changeLayer before injection throws.
     */
    private lateinit var quickLayers: List<Pair<LayersGroup, SubLayers>>
    /**
     * Mirrors the last ToggleFullScreenEvent received, and toggleFullScreen requests the opposite
     * of it.
     */
    private var isFullScreen = false
    /**
     * Positions in this list are the button indices that the view passes to toggleButton and
     * receives back from it.
     */
    val layerList = AirlockQuickLayersManager.layersList()

    /**
     * Injection must run first, because createLayerSelections reads layerSettingsManager.
     */
    override fun onInjectComponents(injector: QuickLayersSelectorComponentsInjector) {
        injector.inject(this)
        createLayerSelections()
        getEventBus().register(this)
    }

    private fun createLayerSelections() {
        quickLayers = layerSettingsManager.layersGroupList
            .flatMap { layersGroup ->
                val quickLayerTypes = layerList.filterIsInstance<QuickButton.LayerButton>()
                    .map { it.layer }
                // Each group's sublayers are flattened and filtered to layer types owned by some
                // LayerButton, and each match is paired with its group.
                layersGroup.subLayerGroup
                    .flatMap { subLayerGroup ->
                        subLayerGroup.layers
                                .filter { subLayer ->
                                    quickLayerTypes.contains(subLayer.layerType)
                                }.map {
                                    Pair(layersGroup, it)
                                }
                    }
        }.fold(arrayListOf<Pair<LayersGroup, SubLayers>>()) {
            subLayers, newPair ->
                run {
                    // keep only the first entry for each layer type
                    if (subLayers.find { it.second.layerType == newPair.second.layerType } == null) {
                        subLayers.add(newPair)
                    }
                    subLayers
                }
        }
    }

    /**
     * enableLayer is used only on the layer path; the full-screen path ignores it and flips the
     * stored state instead.
     */
    fun toggleLayer(layerIndex: Int, enableLayer: Boolean) {
        val quickButton = layerList[layerIndex]
        // For a non-premium user on a premium button, the button is forced back off. A LayerButton
        // posts a layer upsell with its own icon, and any other button posts the full-screen
        // upsell.
        if (quickButton.isPremium && !view.isPremiumUser()) {
            view.toggleButton(layerIndex, false)
            if (quickButton is QuickButton.LayerButton) {
                eventBus.post(
                    UpsellLayerRequestedEvent(
                        UpsellType.LayerUpsell(quickButton.layer),
                        quickButton.resIconId
                    )
                )
            } else {
                eventBus.post(
                    UpsellLayerRequestedEvent(
                        UpsellType.FullscreenUpsell(),
                        R.drawable.ic_full_screen_24dp
                    )
                )
            }
        } else {
            // Every button that is not a LayerButton is treated as the full-screen toggle.
            when (quickButton) {
                is QuickButton.LayerButton -> changeLayer(quickButton.layer, enableLayer)
                else -> toggleFullScreen()
            }
        }
    }

    private fun changeLayer(layerType: LayerType, layerEnabled: Boolean) {
        // Finds the pair for this layer type; if there is none, both values below stay null and
        // are passed to the manager as null.
        val findResult = quickLayers.find {
                it.second.layerType == layerType
            }
        val groupType = findResult?.first
        val subLayer = findResult?.second
        layerSettingsManager.setSelectedGroupLayer(groupType)
        // Mutates the SubLayers object held in quickLayers in place before the manager gets it.
        subLayer?.isLayerEnabled = layerEnabled
        layerSettingsManager.updateSubLayerSetting(subLayer)
    }

    private fun toggleFullScreen() {
        // isFullScreen is not changed here; it updates only when the posted event comes back
        // through onToggleFullScreenEvent on this same bus.
        eventBus.post(ToggleFullScreenEvent(!isFullScreen))
    }

    /**
     * Runs on the main thread because it touches the view; only the first button whose layer
     * matches is updated, and sublayers with no button are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubLayerChangeEvent(event: SubLayerSettingsEvent) {
        LogUtils.d(tag, "onSubLayerChangeEvent :: event = $event")
        val subLayer = event.subLayer
        val findIndex = layerList.indexOfFirst { quickButton ->
            run {
                if (quickButton is QuickButton.LayerButton) {
                    quickButton.layer == subLayer.layerType
                } else {
                    false
                }
            }
        }
        if (findIndex != -1) {
            view.toggleButton(findIndex, subLayer.isLayerEnabled)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubLayerListChangeEvent(event: SubLayerListChangeSettingsEvent) {
        val subLayerList = event.subLayerList
        subLayerList.forEach { subLayer ->
            run {
                val findIndex = layerList.indexOfFirst { quickButton ->
                    run {
                        if (quickButton is QuickButton.LayerButton) {
                            quickButton.layer == subLayer.layerType
                        } else {
                            false
                        }
                    }
                }
                if (findIndex != -1) {
                    view.toggleButton(findIndex, subLayer.isLayerEnabled)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToggleFullScreenEvent(event: ToggleFullScreenEvent) {
        isFullScreen = event.isFullScreen
        view.setButtonVisibility(isFullScreen)
        view.toggleButton(FULL_SCREEN_BUTTON_INDEX, isFullScreen)
    }

    companion object {
        /**
         * The full-screen button is always updated at position 0, whatever layerList holds.
         */
        private const val FULL_SCREEN_BUTTON_INDEX = 0
    }

}
