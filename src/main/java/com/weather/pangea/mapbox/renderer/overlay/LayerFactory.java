/*
 * Creates Mapbox circle, fill, line and symbol layers bound to a source id. Each type has three
 * entry points. One takes only a source id and generates a random UUID for the layer id. One takes
 * an id and a source and checks both for null before constructing. The third also checks and
 * applies a filter. Symbol layers from the single-argument and filter variants also get source
 * z-ordering.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.weather.pangea.internal.Preconditions;

import java.util.UUID;

/**
 * Factory for creating Mapbox layers
 *
 */

class LayerFactory {

    private static final String FILTER_ERROR_MESSAGE = "filter cannot be null";

    /**
     * Shared guard for every two-argument create method; a null id or source id fails here before
     * any layer is built.
     */
    private void checkAbilityToCreateLayer(String id, String sourceId) {
        Preconditions.checkNotNull(id, "id cannot be null");
        Preconditions.checkNotNull(sourceId, "source cannot be null");
    }

    CircleLayer createCircleLayer(String sourceId) {
        // A random UUID gives a new id on each call, so two layers on the same source get
        // different ids.
        return createCircleLayer(UUID.randomUUID().toString(), sourceId);
    }

    CircleLayer createCircleLayer(String id, String sourceId) {
        checkAbilityToCreateLayer(id, sourceId);
        return new CircleLayer(id, sourceId);
    }

    CircleLayer createCircleLayerWithIdAndFilter(String id, String source, Expression filter) {
        // The filter is checked before the id and source, so a null filter is reported first; the
        // fill, line and symbol variants follow the same order.
        Preconditions.checkNotNull(filter, FILTER_ERROR_MESSAGE);
        CircleLayer layer = createCircleLayer(id, source);
        layer.setFilter(filter);
        return layer;
    }

    FillLayer createFillLayer(String sourceId) {
        return createFillLayer(UUID.randomUUID().toString(), sourceId);
    }

    FillLayer createFillLayer(String id, String sourceId) {
        checkAbilityToCreateLayer(id, sourceId);
        return new FillLayer(id, sourceId);
    }

    FillLayer createFillLayerWithIdAndFilter(String id, String source, Expression filter) {
        Preconditions.checkNotNull(filter, FILTER_ERROR_MESSAGE);
        FillLayer layer = createFillLayer(id, source);
        layer.setFilter(filter);
        return layer;
    }

    LineLayer createLineLayer(String sourceId) {
        return createLineLayer(UUID.randomUUID().toString(), sourceId);
    }

    LineLayer createLineLayer(String id, String sourceId) {
        checkAbilityToCreateLayer(id, sourceId);
        return new LineLayer(id, sourceId);
    }

    LineLayer createLineLayerWithIdAndFilter(String id, String source, Expression filter) {
        Preconditions.checkNotNull(filter, FILTER_ERROR_MESSAGE);
        LineLayer layer = createLineLayer(id, source);
        layer.setFilter(filter);
        return layer;
    }

    SymbolLayer createSymbolLayer(String sourceId) {
        SymbolLayer layer = createSymbolLayer(UUID.randomUUID().toString(), sourceId);
        // Source z-ordering is set here and in the filter variant, but not by the two-argument
        // createSymbolLayer.
        layer.setProperties(PropertyFactory.symbolZOrder("source"));
        return layer;
    }

    SymbolLayer createSymbolLayer(String id, String sourceId) {
        checkAbilityToCreateLayer(id, sourceId);
        return new SymbolLayer(id, sourceId);
    }

    SymbolLayer createSymbolLayerWithIdAndFilter(String id, String source, Expression filter) {
        Preconditions.checkNotNull(filter, FILTER_ERROR_MESSAGE);
        SymbolLayer layer = createSymbolLayer(id, source);
        layer.setProperties(PropertyFactory.symbolZOrder("source"));
        layer.setFilter(filter);
        return layer;
    }
}
