package com.valdara.android.radar.ui.layers

import com.valdara.android.radar.app.layersettings.LayerGroupType
import com.valdara.android.radar.app.layersettings.LayerSettingsManager
import com.valdara.android.radar.app.layersettings.RefreshLayerEvent
import com.valdara.android.radar.app.layersettings.SubLayerGroupType
import com.valdara.android.radar.logging.LogUtils
import com.valdara.android.radar.ui.BaseFragmentPresenter
import com.valdara.android.radar.ui.FragmentPresenter
import com.valdara.android.radar.ui.layers.sublayers.LayerSingleCheckItem
import com.valdara.android.radar.ui.layers.sublayers.LayerSubItem
import com.valdara.android.radar.ui.layers.sublayers.MoreSubLayersItem

import javax.inject.Inject

/**
 * Presenter for custom layers
 */
class CustomLayersPresenter
    : BaseFragmentPresenter<CustomLayersView, LayerSelectorComponentsInjector>(), FragmentPresenter<CustomLayersView, LayerSelectorComponentsInjector> {

    @Inject
    internal lateinit var layerSettingsManager: LayerSettingsManager

    private var subLayerGroupList: List<LayerSubItem>? = null

    override fun onStart() {
        super.onStart()
        loadCustomLayers()
    }

    /**
     * loads the sub categories currently configured for Custom Layers and displays it to the user
     */
    private fun loadCustomLayers() {
        val customLayerGroup = layerSettingsManager.getLayerGroupById(LayerGroupType.CUSTOM.id)
        // On the first load subLayerGroupList is still null, so no RefreshLayerEvent is posted.
        // Later loads post one only when the custom group is enabled and the rebuilt list is not
        // equal to the previous one.
        val newSubLayerGroupList = listOfPresets(customLayerGroup!!)

        // check if layer list is different from previous state
        if (customLayerGroup.isEnabled && !(subLayerGroupList == null || isLayerListSame(subLayerGroupList, newSubLayerGroupList))) {
            eventBus.post(RefreshLayerEvent(LayerGroupType.CUSTOM))
        }
        // This is stored even when no event is posted, so the next comparison is always against
        // the list the view was last given.
        subLayerGroupList = newSubLayerGroupList
        view.updateQuickLayers(newSubLayerGroupList)
    }

    // Returns false when either list is null, so a missing list always counts as changed.
    private fun isLayerListSame(prevList: List<LayerSubItem>?, newList: List<LayerSubItem>?): Boolean {
        return if (prevList != null && newList != null) {
            prevList == newList
        } else {
            false
        }
    }

    /**
     * returns a list responsible to form a data view - more layers + plus presets
     */
    private fun listOfPresets(layerGroup: LayersGroup): List<LayerSubItem> {
        var itemList = mutableListOf<LayerSubItem>()
        // The custom group must have a non-null subLayerGroup list.
        for (subLayerGroup in layerGroup.subLayerGroup!!) {
            /**
             * recyclerView in ui listen to this type of items and forms list based on it
             */
            updateLayersListWithPresets(layerGroup, itemList, subLayerGroup.layers, subLayerGroup.isCollapsed, subLayerGroup.subLayerGroupType, subLayerGroup.isEnabled)
        }
        return itemList
    }

    /**
     * convert sublayers to layerSubItem objects, these objects can directly adds to layerSubItemList
     */
    private fun updateLayersListWithPresets(layerGroup: LayersGroup, combinedList: MutableList<LayerSubItem>, subLayersList: List<SubLayers>?,
                                            isCollapsed: Boolean, subLayerGroupType: SubLayerGroupType, isParentLayerEnabled: Boolean) {
        // A null or empty layer list adds nothing, not even a more-layers header. This also keeps
        // dataList non-empty for createMoreLayersItem.
        if (subLayersList.isNullOrEmpty()) return

        val layerSubItemList = mutableListOf<LayerSubItem>()
        // Expandable layers are handled only for the contour maps and local weather points group types
        if ((subLayerGroupType === SubLayerGroupType.PREMIUM_LAYERS || subLayerGroupType === SubLayerGroupType.LOCAL_WEATHER_POINTS) && subLayersList.size > 1) {
            // Only PREMIUM_LAYERS and LOCAL_WEATHER_POINTS groups with more than one layer reach
            // this branch. When expanded, their items keep their own group type and go straight
            // into combinedList, so layerSubItemList stays empty here.
            if (isCollapsed) {
                buildLayerSubItem(layerSubItemList, SubLayerGroupType.NO_HEADING, subLayersList)
            } else {
                updateExpandableLayers(combinedList, subLayerGroupType, subLayersList)
            }
        } else {
            buildLayerSubItem(layerSubItemList, SubLayerGroupType.NO_HEADING, subLayersList)
        }

        // A collapsed group adds exactly one MoreSubLayersItem, and any items built above are
        // dropped. An expanded group adds its items tagged NO_HEADING.
        if (!isCollapsed) {
            combinedList.addAll(layerSubItemList)
        } else {
            // Add one header that has more sublayer options
            val layerSubItem = createMoreLayersItem(subLayersList, isParentLayerEnabled, subLayerGroupType, layerGroup.type)
            combinedList.add(layerSubItem)
        }
    }

    /**
     * @param layerSubItemList modified input list with all data of layerList
     * @param subLayerGroupType heading type of the created items
     * @param layerList it contains the data of layers
     */
    private fun buildLayerSubItem(layerSubItemList: MutableList<LayerSubItem>, subLayerGroupType: SubLayerGroupType, layerList: List<SubLayers>) {
        // Every layer must have a non-null position, or the !! throws.
        layerList.forEach { it ->
            val layerSubItem = LayerSingleCheckItem(it, subLayerGroupType, it.position!!)
            layerSubItemList.add(layerSubItem)

        }
    }

    /**
     * adds an item for each layer of layerList to combinedList
     *
     * @param combinedList     list the items are added to
     * @param subLayerGroupType it tell about subLayerGroupType(SubLayerGroupType.PREMIUM_LAYERS or SubLayerGroupType.LOCAL_WEATHER_POINTS)
     */
    private fun updateExpandableLayers(combinedList: MutableList<LayerSubItem>, subLayerGroupType: SubLayerGroupType, layerList: List<SubLayers>) {
        layerList.forEach { it ->
            val layerSubItem = LayerSingleCheckItem(it, subLayerGroupType, it.position!!)
            combinedList.add(layerSubItem)
        }
    }

    private fun createMoreLayersItem(dataList: List<SubLayers>, isParentEnabled: Boolean, subLayerGroupType: SubLayerGroupType, layerGroupType: LayerGroupType?): MoreSubLayersItem {
        // The header shows the first enabled layer, or the first layer when none is enabled. It
        // gets its own ArrayList copy of the layer list.
        val selectedItem = dataList.firstOrNull { it.isLayerEnabled }
        return MoreSubLayersItem(isParentEnabled, subLayerGroupType, selectedItem ?: dataList[0], (selectedItem ?: dataList[0]).position!!, layerGroupType, ArrayList(dataList))
    }

    fun onLayerGroupSelected() {
        LogUtils.d(tag, "onLayerGroupSelected")

        val customLayerGroup = layerSettingsManager.getLayerGroupById(LayerGroupType.CUSTOM.id)
        layerSettingsManager.setSelectedGroupLayer(customLayerGroup)
    }

    fun onCustomLayerStateChange(layerSubItem: LayerSubItem, isEnable: Boolean) {
        LogUtils.d(tag, "onCustomLayerStateChange :: layerSubItem = $layerSubItem, isEnabled = $isEnable")

        val layerSubLayerSettings = layerSubItem.selectedSublayer
        if (layerSubItem.subLayerGroupType === SubLayerGroupType.PREMIUM_LAYERS || layerSubItem.subLayerGroupType === SubLayerGroupType.LOCAL_WEATHER_POINTS) {
            // For these two group types the toggle applies to the whole sub-layer group. Other
            // types change the selected sub-layer in place and then save it; a null selection is
            // ignored.
            layerSettingsManager.updateSubLayerGroup(LayerGroupType.CUSTOM, layerSubItem.subLayerGroupType, isEnable)
        } else {
            if (layerSubLayerSettings != null) {
                layerSubLayerSettings.isLayerEnabled = isEnable
                layerSettingsManager.updateSubLayerSetting(layerSubLayerSettings)
            }
        }
    }

    override fun onInjectComponents(injector: LayerSelectorComponentsInjector) {
        injector.inject(this)
    }
}
