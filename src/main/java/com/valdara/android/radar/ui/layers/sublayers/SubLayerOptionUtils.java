/*
 * Builds the default option lists for a layer type and serialises them to JSON with Gson. Each
 * method returns null instead of an empty JSON array when it has no options for the given type.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel;
import com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel;

import java.util.ArrayList;
import java.util.List;

public class SubLayerOptionUtils {

    @Nullable
    public static String getDefaultSwitchOptions(LayerGroupType layerGroup, LayerType type) {
        String layerOptions = null;
        ArrayList<LayerSwitchOptionsModel> layerSwitchOptionList = new ArrayList<>();

        switch (type) {
            case STORM_TRACKS:
        }
        if (!layerSwitchOptionList.isEmpty()){
            layerOptions = new Gson().toJson(layerSwitchOptionList);
        }
        return layerOptions;
    }


    @Nullable
    public static String getDefaultCheckableOptions(LayerType layerType) {
        String layerOptions = null;
        ArrayList<LayerCheckableOptionsModel> layerCheckableOptionList = new ArrayList<>();
        List<LayerCheckableOptionTypes> checkableOptionTypesList;
        // Switching on an enum throws NullPointerException if layerType is null.
        switch (layerType) {
            case SATELLITE:
                // For satellite, the options are hybrid and infrared with hybrid preselected,
                // giving a JSON array holding a single option model.
                checkableOptionTypesList = new ArrayList<>(2);
                checkableOptionTypesList.add(LayerCheckableOptionTypes.SATELLITE_HYBRID);
                checkableOptionTypesList.add(LayerCheckableOptionTypes.SATELLITE_IR);
                layerCheckableOptionList.add(new LayerCheckableOptionsModel(checkableOptionTypesList, LayerCheckableOptionTypes.SATELLITE_HYBRID));
                break;
            case HD_SATELLITE:
                // For HD satellite, the options are infrared, visible and water vapour with
                // infrared preselected.
                checkableOptionTypesList = new ArrayList<>(2);
                checkableOptionTypesList.add(LayerCheckableOptionTypes.HD_SATELLITE_IR);
                checkableOptionTypesList.add(LayerCheckableOptionTypes.HD_SATELLITE_VISIBLE);
                checkableOptionTypesList.add(LayerCheckableOptionTypes.HD_SATELLITE_WATER_VAPOR);
                layerCheckableOptionList.add(new LayerCheckableOptionsModel(checkableOptionTypesList, LayerCheckableOptionTypes.HD_SATELLITE_IR));
                break;
        }

        // Layer types with no case above leave the list empty, so the method returns null rather
        // than "[]".
        if(!layerCheckableOptionList.isEmpty()) {
            layerOptions = new Gson().toJson(layerCheckableOptionList);
        }
        return layerOptions;
    }

    /**
     * Private so that the class, which only holds static helpers, is never instantiated.
     */
    private SubLayerOptionUtils() {
    }
}
