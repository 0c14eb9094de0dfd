package com.weather.pangea.layer.overlay;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.geom.cluster.Cluster;
import com.weather.pangea.model.feature.PointFeature;
import com.weather.pangea.model.overlay.Overlay;

/**
 * This interface provides a way of converting a cluster of features in an actual {@link Overlay}, so the styles of
 * the clusters are defined by consumer code. An implementation example can refer to {@link DefaultClusterStyler}
 */
public interface ClusterStyler {

    /**
     * Converts a given cluster into an overlay. This provides the styling of all the clusters of features rendered.
     *
     * @param cluster All the individual features included on this cluster
     * @param screenBounds Actual bounds of the screen/device
     * @return An {@link Overlay} to be rendered on the map
     */
    Overlay style(Cluster<PointFeature> cluster, ScreenBounds screenBounds);

}
