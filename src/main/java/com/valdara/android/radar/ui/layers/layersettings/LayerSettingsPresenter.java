/*
 * Saves the edited layer list through the injected LayerSettingsManager. For each item it stores
 * the selected sublayer's settings. For LOCAL_WEATHER_POINTS and PREMIUM_LAYERS items it also
 * stores the group's enabled flag under the RADAR group type, along with the item's sub-layer
 * list. onInjectComponents must have filled layerSettingsManager before saveLayersState is called.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import androidx.annotation.NonNull;

import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;
import com.valdara.android.radar.ui.layers.LayerSelectorComponentsInjector;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.sublayers.LayerSubItem;
import com.valdara.android.radar.ui.layers.sublayers.MoreSubLayersItem;

import java.util.List;

import javax.inject.Inject;

public class LayerSettingsPresenter
        extends BaseActivityPresenter<LayerSettingsView, LayerSelectorComponentsInjector>
        implements ActivityPresenter<LayerSettingsView, LayerSelectorComponentsInjector> {

    @Inject
    LayerSettingsManager layerSettingsManager;

    /**
     * Items are saved in list order, and an item without a selected sublayer still gets its group
     * saved.
     */
    public void saveLayersState(@NonNull List<LayerSubItem> layerSubItemList) {
        LogUtils.d(tag, "saveLayersState :: layerSubItemList = " + layerSubItemList);
        for (LayerSubItem subItem : layerSubItemList) {
            SubLayers selectedSubItem = subItem.getSelectedSublayer();
            if (selectedSubItem != null) {
                // Update layer setting
                layerSettingsManager.updateSubLayerSetting(selectedSubItem);
            }

            // LOCAL_WEATHER_POINTS falls through to PREMIUM_LAYERS, so both use
            // updateSublayerGroup, and every other group type does nothing here.
            switch (subItem.getSubLayerGroupType()) {
                case LOCAL_WEATHER_POINTS:

                case PREMIUM_LAYERS:
                    updateSublayerGroup(subItem);
                    break;
            }
        }
    }

    /**
     * Casts to MoreSubLayersItem, so items of these two groups must be "more" items.
     */
    private void updateSublayerGroup(LayerSubItem subItem){
        layerSettingsManager.updateSubLayerGroup(LayerGroupType.RADAR,
                subItem.getSubLayerGroupType(),
                subItem.isEnabled());
        layerSettingsManager.updateSubLayerListSetting(((MoreSubLayersItem)subItem).getSubLayerList());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onInjectComponents(@NonNull LayerSelectorComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

}
