/*
 * Holds, for one overlay, the styled Mapbox layers built by a styler and the GeoJson feature
 * generated for it, and puts both on or takes both off the map together. create builds layers
 * filtered to the overlay's id and then generates the feature. addToGroup attaches the layer node
 * to a parent group and pushes the feature into a FeatureSource; removeFromMap detaches both.
 * update regenerates the feature and then restyles the existing layers, which are reused rather
 * than rebuilt.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.weather.pangea.mapbox.LayerGroup;
import com.weather.pangea.mapbox.LayerGroupItem;
import com.weather.pangea.mapbox.LayerGroupNode;
import com.weather.pangea.model.overlay.Overlay;

import java.util.Collections;
import java.util.List;

/**
 * Encapsulates the data needed to render an {@link Overlay} model via the standard line, fill, and
 * symbol layers (plus a {@link Feature} for the GeoJson source).
 */
class OverlayRenderData {
    /**
     * Stays null until createFeatureForOverlay runs, which never happens for the group
     * placeholder; addFeature and removeFeature skip a null feature.
     */
    private Feature feature;

    private final List<Layer> layers;

    private final LayerGroupNode layerGroupNode;

    static OverlayRenderData create(final Overlay overlay, final Style style, final String beforeId,
        final FeatureSource source, final OverlayRuntimeStyler<Overlay> styler) {
        // The filter compares the feature's "overlayId" property with the overlay's id, so each
        // layer draws only this overlay's feature.
        final OverlayRenderData instance =
            new OverlayRenderData(styler.style(overlay, style, beforeId,
                Expression.eq(Expression.get("overlayId"), overlay.getId())));

        instance.createFeatureForOverlay(overlay, source);
        return instance;
    }

    // Used for placeholder of multi-instance OverlayGroups
    static OverlayRenderData createForOverlayGroup() {
        return new OverlayRenderData(Collections.emptyList());
    }

    private OverlayRenderData(final List<Layer> layers) {
        // The list is wrapped in a read-only view, so the styler's updateStyling calls get the
        // same layers that were first created.
        this.layers = Collections.unmodifiableList(layers);

        // Exactly one layer becomes the node itself; zero or several layers are wrapped in a new
        // LayerGroup, so the empty placeholder gets an empty LayerGroup.
        if (layers.size() == 1) {
            this.layerGroupNode = new LayerGroupItem(this.layers.get(0));
        } else {
            final LayerGroup theLayerGroup = new LayerGroup();

            for (final Layer curr : layers) {
                theLayerGroup.add(new LayerGroupItem(curr));
            }

            this.layerGroupNode = theLayerGroup;
        }
    }

    private void createFeatureForOverlay(final Overlay overlay, final FeatureSource source) {
        // Drops any earlier feature from the source first, so a regenerated feature replaces it
        // instead of sitting beside it.
        removeFeature(source);

        this.feature = GeoJsonGenerator.generateFeatureSource(overlay);

        // The feature is pushed here only once the layer node has a parent; before that,
        // addToGroup pushes it when the node is attached.
        if (layerGroupNode.getParent() != null) {
            source.add(feature);
        }
    }

    void addFeature(final FeatureSource source) {
        if (feature != null) {
            // Removing before adding keeps the source from holding the same feature twice when
            // this is called more than once.
            source.remove(feature);
            source.add(feature);
        }
    }


    void addToGroup(final LayerGroup parentGroup, final FeatureSource source) {
        parentGroup.add(layerGroupNode);
        addFeature(source);
    }

    LayerGroup getLayerGroup() {
        // The cast holds only when the node was built as a LayerGroup, that is, with zero layers
        // or more than one.
        return (LayerGroup)layerGroupNode;
    }

    List<String> getLayerIds() {
        return layerGroupNode.getIds();
    }

    void removeFeature(final FeatureSource source) {
        if (feature != null) {
            source.remove(feature);
        }
    }

    void removeFromMap(final FeatureSource source) {
        // Detaches the layers from their parent group and then drops the feature from the source.
        layerGroupNode.remove();
        removeFeature(source);
    }

    void update(final Overlay overlay, final Style style, final FeatureSource source,
        final OverlayRuntimeStyler<Overlay> styler) {
        // Order matters here: create the Feature first before styling!
        createFeatureForOverlay(overlay, source);
        styler.updateStyling(overlay, layers, style);
    }

    void updateStyling(final Overlay overlay, final Style style,
        final OverlayRuntimeStyler<Overlay> styler) {
        // Leaves the feature as it is and only reapplies styling to the existing layers.
        styler.updateStyling(overlay, layers, style);
    }
}
