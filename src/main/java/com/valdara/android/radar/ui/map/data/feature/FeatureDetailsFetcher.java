/*
 * Finds which map feature a tap landed on, fetches its details, and hands them to a caller's
 * callback. Subclasses implement fetch; they use getTouchedLayerType to classify a layer by its
 * product key. The inner callback, built per request around the caller's callback and the touched
 * feature, merges the feature's own properties and centre coordinates with the fetched details
 * before passing them on.
 */
package com.valdara.android.radar.ui.map.data.feature;

import com.weather.pangea.dal.FetchCallback;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.map.PangeaMap;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.tile.ProductIdentifier;
import com.valdara.android.radar.app.layersettings.LayerType;

import java.util.HashMap;
import java.util.Map;

public abstract class FeatureDetailsFetcher {

    /**
     * Fetches, merges with details from feature, and posts details of a touched feature
     *
     * @param map map object
     * @param tapPoint feature taped point location
     * @param callback callback to post result to
     * @return true if a touched feature was found and its details were requested
     */
    public abstract boolean fetch(PangeaMap map, LatLng tapPoint,
                                  FetchCallback<Map<String, Object>, String> callback);

    /**
     * Gets layer product key
     *
     * @return layer product key
     */
    String getTouchedProductKey(Layer touchedLayer) {
        // Starts empty so that a layer with no products yields an empty key, which
        // getTouchedLayerType then rejects.
        String touchedProductIds = "";
        // Each pass overwrites the key, so only the last product counts: products A then B give
        // B's key.
        for (ProductIdentifier productIdentifier : touchedLayer.getProducts()) {
            touchedProductIds = productIdentifier.getProductKey().toString();
        }
        return touchedProductIds;
    }

    LayerType getTouchedLayerType(Layer touchedLayer) {
        String touchedProductIds = getTouchedProductKey(touchedLayer);
        // Compares the key string for exact equality with each LayerType's product ids, returning
        // the first match in declaration order.
        for (LayerType layerType : LayerType.values()) {
            if (layerType.getProductIds().equals(touchedProductIds)) {
                return layerType;
            }
        }
        // Reached for an empty key or any key no LayerType declares, so callers must expect this
        // exception for unknown layers.
        throw new IllegalArgumentException("Unsupported product key: " + touchedProductIds);
    }

    /**
     * Adapts the caller's callback so that each detail result also carries the touched feature's
     * data.
     */
    protected class InternalFeatureDetailsCallback implements FetchCallback<Map<String, Object>, String> {

        private final FetchCallback<Map<String, Object>, String> wrappedCallback;

        private final Feature feature;

        InternalFeatureDetailsCallback(FetchCallback<Map<String, Object>, String> outCallback,
                                              Feature feature) {
            this.wrappedCallback = outCallback;
            this.feature = feature;
        }

        @Override
        public void onError(
                Throwable throwable,
                String message
        ) {
            // Errors are passed through unchanged, with no feature data added.
            wrappedCallback.onError(throwable, message);
        }

        @Override
        public void onCompletion(
                Map<String, Object> details,
                String message
        ) {
            // Later puts overwrite earlier keys: the fetched details beat "lat"/"lng", and those
            // beat the feature's own properties. If details contain "lat", it replaces the centre
            // latitude.
            Map<String, Object> finalDetails = new HashMap<>();
            finalDetails.putAll(feature.getProperties());
            finalDetails.put("lat", feature.getGeoCenter().getLatitude());
            finalDetails.put("lng", feature.getGeoCenter().getLongitude());
            finalDetails.putAll(details);
            wrappedCallback.onCompletion(finalDetails, message);
        }
    }
}
