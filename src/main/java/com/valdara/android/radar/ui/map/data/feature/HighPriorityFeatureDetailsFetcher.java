/*
 * Picks one feature under a tap when several layers report a hit, then fetches details for that
 * feature alone. getClickedLayerFeatureList gathers a (layer, feature) pair from every data
 * feature or vector tile layer hit at the tap point. fetch classifies the first pair's layer, lets
 * that LayerType's priority sorter choose among all pairs, and asks the chosen layer for details,
 * wrapping the callback so the feature's properties are merged in.
 */
package com.valdara.android.radar.ui.map.data.feature;

import android.util.Pair;

import com.weather.pangea.dal.FetchCallback;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.overlay.DataFeatureLayer;
import com.weather.pangea.map.PangeaMap;
import com.weather.pangea.mapbox.layer.vector.DataVectorTileLayer;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.overlay.Overlay;
import com.valdara.android.radar.app.layersettings.LayerType;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class HighPriorityFeatureDetailsFetcher extends FeatureDetailsFetcher {

    @Override
    public boolean fetch(PangeaMap map, LatLng tapPoint,
                         FetchCallback<Map<String, Object>, String> callback) {
        List<Pair<Layer, Feature>> clickedFeaturePairs = getClickedLayerFeatureList(map, tapPoint);
        Pair<Layer, Feature> highPriorityPair = null;
        if (!clickedFeaturePairs.isEmpty()) {
            // Only the first pair's layer decides the LayerType, and so which sorter ranks every
            // pair. It comes from the last layer in the map's list. An unrecognised product key
            // throws here.
            LayerType touchedType = getTouchedLayerType(clickedFeaturePairs.get(0).first);
            // The sorter may return null, in which case nothing is fetched and fetch returns
            // false.
            highPriorityPair = touchedType.createPrioritySorter()
                    .getHighPriorityLayerFeaturePair(clickedFeaturePairs);
        }

        if (highPriorityPair != null) {
            // Both layer classes offer getFeatureDetails, but they share no type here that
            // declares it, so each needs its own cast.
            if (highPriorityPair.first instanceof DataFeatureLayer) {
                DataFeatureLayer highPriorityLayer = (DataFeatureLayer) highPriorityPair.first;
                highPriorityLayer.getFeatureDetails(highPriorityPair.second,
                        new InternalFeatureDetailsCallback(callback, highPriorityPair.second),
                        getTouchedProductKey(highPriorityLayer));
            } else if (highPriorityPair.first instanceof DataVectorTileLayer) {
                DataVectorTileLayer highPriorityLayer = (DataVectorTileLayer) highPriorityPair.first;
                highPriorityLayer.getFeatureDetails(highPriorityPair.second,
                        new InternalFeatureDetailsCallback(callback, highPriorityPair.second),
                        getTouchedProductKey(highPriorityLayer));
            }
        }
        // True only when the sorter chose a pair. The details then arrive later through the
        // callback.
        return highPriorityPair != null;
    }

    private List<Pair<Layer, Feature>> getClickedLayerFeatureList(PangeaMap map,
                                                                  LatLng tapPoint) {
        // Starts past the last element and walks backwards, so layers at the end of the map's list
        // are checked first and lead the result.
        ListIterator<Layer> layerIterator = map.getLayers()
                .listIterator(map.getLayers().size());
        List<Pair<Layer, Feature>> clickedFeaturePairs = new ArrayList<>();
        while (layerIterator.hasPrevious()) {
            Layer layer = layerIterator.previous();
            if (layer instanceof DataFeatureLayer) {
                final DataFeatureLayer dataFeatureLayer = (DataFeatureLayer) layer;
                Overlay touchedOverlay = dataFeatureLayer.findOverlayTouchedAt(tapPoint);
                // Overlays whose data is not a Feature are skipped, since there is nothing to
                // fetch details for.
                if (touchedOverlay != null && touchedOverlay.getData() instanceof Feature) {
                    Feature touchedFeature = (Feature) touchedOverlay.getData();
                    clickedFeaturePairs.add(new Pair<Layer, Feature>(layer, touchedFeature));
                }
            }
            // This is a separate check, not an else, so a layer is tested against both layer
            // types.
            if (layer instanceof DataVectorTileLayer) {
                DataVectorTileLayer dataVectorTileLayer = (DataVectorTileLayer) layer;
                Feature touchedOverlay = dataVectorTileLayer.findVectorTouchedAt(tapPoint);
                if (touchedOverlay != null) {
                    clickedFeaturePairs.add(new Pair<Layer, Feature>(layer, touchedOverlay));
                }
            }
        }
        return clickedFeaturePairs;
    }
}
