package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.weather.pangea.mapbox.LayerGroup;
import com.weather.pangea.mapbox.LayerGroupItem;
import com.weather.pangea.mapbox.LayerGroupNode;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.OverlayGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Class utilized to generate overlay search iterators for overlay search queries.
 */
class StyledPathRendererOverlaySearchGenerator {

    /**
     * Method used to recursively search through the outermost overlays and return all of the clickable ones.
     * @param styleableOverlays collection of overlays to search through.
     * @param clickableOverlays collection of overlays discovered during search.
     */
    private void findClickableOverlays(Iterable<Overlay> styleableOverlays, Collection<Overlay> clickableOverlays) {
        // Groups are expanded recursively and never added themselves. For [A, G[B, C], D] the
        // result is A, B, C, D.
        for (Overlay styledOverlay : styleableOverlays) {
            if (styledOverlay instanceof OverlayGroup) {
                findClickableOverlays(((OverlayGroup) styledOverlay).getOverlays(), clickableOverlays);
            } else if (styledOverlay.isClickable()) {
                clickableOverlays.add(styledOverlay);
            }
        }
    }

    /**
     * Method used to recursively search through searchable overlays and return all of the clickable ones.
     * Iterates through the searchable overlays in reverse order.
     * @param searchableOverlays List of overlays to search through.
     * @param clickableOverlays Collection of overlays discovered during search.
     */
    private void findClickableOverlaysReversed(List<Overlay> searchableOverlays, Collection<Overlay> clickableOverlays) {
        // Walks backwards from the end, and nested groups are walked backwards too, so [A, G[B,
        // C], D] gives D, C, B, A.
        final ListIterator<Overlay> searchableOverlaysListIterator = searchableOverlays.listIterator(searchableOverlays.size());
        while (searchableOverlaysListIterator.hasPrevious()) {
            final Overlay searchableOverlay = searchableOverlaysListIterator.previous();
            if (searchableOverlay instanceof OverlayGroup) {
                findClickableOverlaysReversed(((OverlayGroup) searchableOverlay).getOverlays(), clickableOverlays);
            } else if (searchableOverlay.isClickable()) {
                clickableOverlays.add(searchableOverlay);
            }
        }
    }

    /**
     * Utility method to extract opacity value of layer.
     * @param layer layer for which we want to retrieve opacity value.
     * @return opacity value of the provided layer, 1.0 if it has none set and 0.0 for other layer types.
     */
    private float getOpacity(final Layer layer) {
        // Layer types other than fill, line and symbol keep 0.0.
        Float opacityValue = 0.0f;
        if(layer instanceof FillLayer) {
            opacityValue = ((FillLayer) layer).getFillOpacity().getValue();
        } else if (layer instanceof LineLayer) {
            opacityValue = ((LineLayer) layer).getLineOpacity().getValue();
        } else if (layer instanceof SymbolLayer) {
            // Symbol layers are judged by their text opacity.
            opacityValue = ((SymbolLayer) layer).getTextOpacity().getValue();
        }

        return opacityValue == null ? 1.0f : opacityValue;
    }

    private boolean isVisible(final Layer layer, final float opacityThreshold) {
        // The comparison is strict, so a value equal to the threshold is not searched.
        return getOpacity(layer) > opacityThreshold;
    }

    /**
     * @param layerGroup Layer group to reference for ordering and search.
     * @param styleableOverlays List of overlays to search for clickability.
     * @param opacityThreshold value a layer's opacity must exceed for the layer to be searched.
     * @return Iterator of search units, one for each searched layer of the LayerGroup in order, each holding
     * the clickable overlays found in styleableOverlays.
     */
    Iterator<OverlaySearchUnit> getIterator(final LayerGroup layerGroup, final Iterable<Overlay> styleableOverlays,
                                            final float opacityThreshold) {
        final List<Overlay> clickableOverlays = new ArrayList<>();

        findClickableOverlays(styleableOverlays, clickableOverlays);

        // With nothing clickable, the layer group is never read.
        if (clickableOverlays.isEmpty()) {
            return Collections.<OverlaySearchUnit>emptyList().iterator();
        }

        final Collection<? extends LayerGroupNode> overlayLayerList = layerGroup.getOrderedItems();
        final Collection<OverlaySearchUnit> overlaySearchUnitCollection = new ArrayList<>(overlayLayerList.size());
        for (final LayerGroupNode layerGroupNode : overlayLayerList) {
            // Assumes every node of the group is a LayerGroupItem; any other node type throws
            // ClassCastException here.
            final Layer pathLayer = ((LayerGroupItem) layerGroupNode).getLayer();
            if (isVisible(pathLayer, opacityThreshold)) {
                // Every unit shares the same clickable list; the layer id limits each query to one
                // layer.
                overlaySearchUnitCollection.add(new OverlaySearchUnit(new String[]{pathLayer.getId()}, clickableOverlays));
            }
        }

        return overlaySearchUnitCollection.iterator();
    }

    /**
     * @param layerGroup Layer group to reference for ordering and search.
     * @param searchableOverlays List of overlays to search for clickability.
     * @param opacityThreshold value a layer's opacity must exceed for the layer to be searched.
     * @return Iterator of search units, one for each searched layer of the LayerGroup in reverse order, each holding
     * the clickable overlays found in searchableOverlays in reverse order.
     */
    Iterator<OverlaySearchUnit> getReverseIterator(final LayerGroup layerGroup, final List<Overlay> searchableOverlays,
                                              final float opacityThreshold) {
        final List<Overlay> clickableOverlays = new ArrayList<>();

        findClickableOverlaysReversed(searchableOverlays, clickableOverlays);

        if (clickableOverlays.isEmpty()) {
            return Collections.<OverlaySearchUnit>emptyList().iterator();
        }

        final Collection<? extends LayerGroupNode> overlayLayerList = layerGroup.getOrderedItems();
        // The items are copied into a list because the collection offers no backward iteration.
        final ListIterator<LayerGroupNode> overlayLayers =
                new ArrayList<LayerGroupNode>(overlayLayerList).listIterator(overlayLayerList.size());
        final Collection<OverlaySearchUnit> overlaySearchUnits = new ArrayList<>(overlayLayerList.size());

        while (overlayLayers.hasPrevious()) {
            final Layer pathLayer = ((LayerGroupItem) overlayLayers.previous()).getLayer();
            if (isVisible(pathLayer, opacityThreshold)) {
                overlaySearchUnits.add(new OverlaySearchUnit(new String[]{pathLayer.getId()}, clickableOverlays));
            }
        }

        return overlaySearchUnits.iterator();
    }
}
