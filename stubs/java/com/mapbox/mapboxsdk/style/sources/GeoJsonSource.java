// Stand-in for Mapbox GL's Android SDK: a source holding GeoJSON features in memory.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {

    private List<Feature> features = Collections.emptyList();

    public GeoJsonSource(String id) {
        super(id);
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        List<Feature> collected = featureCollection.features();
        features = collected == null ? Collections.emptyList() : new ArrayList<>(collected);
    }

    /**
     * @param filter the filter a feature must pass, or null for every feature
     * @return the features held, in the order they were set
     */
    public List<Feature> querySourceFeatures(Expression filter) {
        List<Feature> result = new ArrayList<>(features.size());
        for (Feature feature : features) {
            if (filter == null || filter.matches(feature)) {
                result.add(feature);
            }
        }
        return result;
    }
}
