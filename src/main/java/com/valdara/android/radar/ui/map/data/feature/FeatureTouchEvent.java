/*
 * Immutable pair of a layer type and the touched feature's property map. The map is stored and
 * returned as the same reference, so later changes to it show through.
 */
package com.valdara.android.radar.ui.map.data.feature;

import com.valdara.android.radar.app.layersettings.LayerType;

import java.util.Map;

public final class FeatureTouchEvent {

    private final LayerType layerType;
    private final Map<String, Object> featureDetails;

    @SuppressWarnings("SameParameterValue")
    public FeatureTouchEvent(LayerType layerType, Map<String, Object> featureDetails) {
        this.layerType = layerType;
        this.featureDetails = featureDetails;
    }

    public LayerType getLayerType() {
        return layerType;
    }

    public Map<String, Object> getFeatureDetails() {
        return featureDetails;
    }
}
