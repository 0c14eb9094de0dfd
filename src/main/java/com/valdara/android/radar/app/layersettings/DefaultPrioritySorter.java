package com.valdara.android.radar.app.layersettings;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weather.pangea.layer.Layer;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.tile.ProductIdentifier;

import java.util.List;

/**
 * A simple strategy to select the high priority layer feature from a list.
 * The list is expected to be ordered from high priority to low, so the first entry is picked.
 */
public class DefaultPrioritySorter {

    /**
     * No sorting happens here: an empty list gives null, otherwise the first pair is returned
     * unchanged.
     */
    @Nullable
    public Pair<Layer, Feature> getHighPriorityLayerFeaturePair(@NonNull List<Pair<Layer,
            Feature>> layerFeaturePairs) {
        if (layerFeaturePairs.isEmpty()) {
            return null;
        } else {
            return layerFeaturePairs.get(0);
        }
    }

    protected final LayerType getToughedLayerType(Layer touchedLayer) {
        String productKey = getTouchedProductKey(touchedLayer);
        for (LayerType type : LayerType.values()) {
            // Exact match only; when no LayerType's product ids are equal, this throws
            // IllegalArgumentException.
            if (type.getProductIds().equals(productKey)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unsupported product key: " + productKey);
    }

    protected final String getTouchedProductKey(Layer touchedLayer) {
        String productKey = "";
        // Each product overwrites the key, so the last one wins: products A then B give B's key.
        for (ProductIdentifier id : touchedLayer.getProducts()) {
            productKey = id.getProductKey().toString();
        }
        return productKey;
    }
}
