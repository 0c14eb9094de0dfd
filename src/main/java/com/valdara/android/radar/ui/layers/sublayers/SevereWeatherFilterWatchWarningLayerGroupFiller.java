/*
 * Builds two Mapbox style layers over a single vector-tile source: a translucent fill and a solid
 * outline. Both choose their colour per feature with a match on the feature's "phenomena"
 * property. Features marked "TO", "tornado" or "thunderstorm" get the tornado colours, and every
 * other feature gets the default colours. The caller's opacity scales both layers.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.weather.pangea.mapbox.LayerGroupFiller;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Applies specific styles (stroke & fill color) to watches/warnings layer based on current tile
 * phenomena type.
 */
public class SevereWeatherFilterWatchWarningLayerGroupFiller implements LayerGroupFiller {

    /**
     * The feature property that the colour match expressions read.
     */
    private static final String PHENOMENA_KEY = "phenomena";
    private static final String TORNADO_1ST_PHENOMENA = "TO";
    private static final String TORNADO_2ND_PHENOMENA = "tornado";
    private static final String THUNDERSTORM_PHENOMENA = "thunderstorm";

    /**
     * Multiplied by the caller's opacity, so the fill always stays more transparent than the
     * stroke.
     */
    private static final float DEFAULT_FILL_OPACITY = 0.25F;
    private static final float DEFAULT_STROKE_OPACITY = 1.0F;
    private static final float DEFAULT_STROKE_WIDTH = 2.0F;

    /**
     * Colours are turned from resource ids into packed ARGB ints once, in the constructor, and the
     * same values are reused for every layer this object creates.
     */
    private final int defaultFillColor;
    private final int defaultStrokeColor;
    private final int tornadoFillColor;
    private final int tornadoStrokeColor;
    /**
     * Overall opacity factor for both layers; for example, 0.8 gives a fill opacity of 0.8 × 0.25
     * = 0.2 and a stroke opacity of 0.8 × 1.0 = 0.8.
     */
    private final float opacity;

    public SevereWeatherFilterWatchWarningLayerGroupFiller(Context context,
                                                           @ColorRes int defaultFillColorResId,
                                                           @ColorRes int defaultStrokeColorResId,
                                                           @ColorRes int tornadoFillColorResId,
                                                           @ColorRes int tornadoStrokeColorResId,
                                                           float opacity) {
        this.defaultFillColor = ContextCompat.getColor(context, defaultFillColorResId);
        this.defaultStrokeColor = ContextCompat.getColor(context, defaultStrokeColorResId);
        this.tornadoFillColor = ContextCompat.getColor(context, tornadoFillColorResId);
        this.tornadoStrokeColor = ContextCompat.getColor(context, tornadoStrokeColorResId);
        this.opacity = opacity;
    }

    /**
     * The list holds the fill layer first and the stroke layer second.
     */
    @Override
    public List<Layer> createLayers(@NonNull String sourceId, int minZoom, int maxZoom) {
        return Arrays.asList(
                createFillLayer(sourceId),
                createStrokeLayer(sourceId)
        );
    }

    private Layer createFillLayer(@NonNull String sourceId) {
        // Layer ids come from the source id with a suffix, so a source "ww" yields "ww_default"
        // and "ww_stroke"; each source then gets its own pair of layer ids that do not clash.
        String layerId = String.format(Locale.US, "%s_default", sourceId);
        FillLayer fillLayer = new FillLayer(layerId, sourceId);
        // Features are read from the vector-tile layer named "source-layer" inside the source, so
        // tiles must use that name or nothing will draw.
        fillLayer.setSourceLayer("source-layer");
        // The match falls through to the last argument, so a feature whose phenomena is "TO",
        // "tornado" or "thunderstorm" is filled with the tornado colour, and any other value, or a
        // missing one, gets the default fill.
        fillLayer.setProperties(
                PropertyFactory.fillColor(
                        Expression.match(
                                Expression.get(PHENOMENA_KEY),
                                Expression.literal(TORNADO_1ST_PHENOMENA), Expression.color(tornadoFillColor),
                                Expression.literal(TORNADO_2ND_PHENOMENA), Expression.color(tornadoFillColor),
                                Expression.literal(THUNDERSTORM_PHENOMENA), Expression.color(tornadoFillColor),
                                Expression.color(defaultFillColor)
                        )),
                PropertyFactory.fillOpacity(opacity * DEFAULT_FILL_OPACITY)
        );
        return fillLayer;
    }

    private Layer createStrokeLayer(@NonNull String sourceId) {
        String layerId = sourceId + "_stroke";
        LineLayer lineLayer = new LineLayer(layerId, sourceId);
        lineLayer.setSourceLayer("source-layer");
        // Uses the same three-way match as the fill, but with the stroke colours, at a fixed width
        // of 2.0.
        lineLayer.setProperties(
                PropertyFactory.lineWidth(DEFAULT_STROKE_WIDTH),
                PropertyFactory.lineColor(
                        Expression.match(
                                Expression.get(PHENOMENA_KEY),
                                Expression.literal(TORNADO_1ST_PHENOMENA), Expression.color(tornadoStrokeColor),
                                Expression.literal(TORNADO_2ND_PHENOMENA), Expression.color(tornadoStrokeColor),
                                Expression.literal(THUNDERSTORM_PHENOMENA), Expression.color(tornadoStrokeColor),
                                Expression.color(defaultStrokeColor)
                        )),
                PropertyFactory.lineOpacity(opacity * DEFAULT_STROKE_OPACITY)
        );
        return lineLayer;
    }

}
