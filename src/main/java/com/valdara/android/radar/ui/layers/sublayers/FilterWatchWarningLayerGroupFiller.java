/*
 * Builds the two map layers that draw watch and warning polygons: a fill layer first, then an
 * outline layer, both reading the "source-layer" layer of the given source. The constructor
 * resolves the colours once. A single opacity value scales both layers; for example, 0.8 gives a
 * fill opacity of 0.2 and a line opacity of 0.8.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.weather.pangea.mapbox.LayerGroupFiller;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FilterWatchWarningLayerGroupFiller implements LayerGroupFiller {
    /**
     * These factors are multiplied by the opacity passed in, so the fill is always a quarter as
     * opaque as the outline.
     */
    private static final float DEFAULT_FILL_OPACITY = 0.25f;
    private static final float DEFAULT_STROKE_WIDTH = 2.0f;
    private static final float DEFAULT_STROKE_OPACITY = 1.0f;

    private final int fillColor;
    private final int strokeColor;
    private final float opacity;


    public FilterWatchWarningLayerGroupFiller(Context context, int fillColorRes, int strokeColorRes, float opacity) {
        // The colour resources are resolved here, so an unknown resource id fails when the object
        // is built, not when layers are drawn.
        fillColor = ContextCompat.getColor(context, fillColorRes);
        strokeColor = ContextCompat.getColor(context, strokeColorRes);
        this.opacity = opacity;
    }

    @Override
    public List<Layer> createLayers(String sourceId, int minZoom, int maxZoom) {
        // The list is in a fixed order, fill then stroke. The zoom bounds are not applied to
        // either layer.
        return Arrays.asList(
                createFillLayer(sourceId),
                createStrokeLayer(sourceId)
        );
    }

    private Layer createFillLayer(String sourceId) {
        // The suffix keeps the two layer ids different; for a source "alerts" they are
        // "alerts_default" and "alerts_stroke".
        final String fillLayerId = String.format(Locale.US, "%s_default", sourceId);
        final FillLayer fillLayer = new FillLayer(fillLayerId, sourceId);
        fillLayer.setSourceLayer("source-layer");
        fillLayer.setProperties(PropertyFactory.fillColor(fillColor),
                                PropertyFactory.fillOpacity(opacity * DEFAULT_FILL_OPACITY));

        return fillLayer;
    }

    private Layer createStrokeLayer(String sourceId) {
        final String strokeLayerId = sourceId + "_stroke";
        final LineLayer lineLayer = new LineLayer(strokeLayerId, sourceId);
        lineLayer.setSourceLayer("source-layer");
        lineLayer.setProperties(PropertyFactory.lineWidth(DEFAULT_STROKE_WIDTH),
                PropertyFactory.lineColor(strokeColor),
                PropertyFactory.lineOpacity(opacity * DEFAULT_STROKE_OPACITY));

        return lineLayer;
    }
}
