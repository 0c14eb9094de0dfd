/*
 * Owns a filter pipeline and a style pipeline and wires the filter results into styling, which
 * delivers overlays to one consumer. Screen bounds and feature lists feed only the filter side.
 * restart resets filtering and then restyles, while restyle clears the given features' styles and
 * reattaches styling to the filter results with the current consumer.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.overlay.Overlay;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.List;

/**
 * Pipeline of feature processing for filtering, sorting, and styling features.
 *
 * The results of the filter pipeline are attached to the style pipeline, which passes the
 * styled overlays to a single overlay consumer.
 */
class FeaturePipeline {
    private final FeatureFilterPipeline filterPipeline;
    private final FeatureStylePipeline stylePipeline;

    /**
     * Starts as a no-op consumer, so overlays styled before setOverlayConsumer is called are
     * discarded.
     */
    private Consumer<List<Overlay>> overlayConsumer = Functions.emptyConsumer();

    FeaturePipeline(final FeatureFilterPipeline filterPipeline, final FeatureStylePipeline stylePipeline) {
        this.filterPipeline = Preconditions.checkNotNull(filterPipeline, "filterPipeline cannot be null");
        this.stylePipeline = Preconditions.checkNotNull(stylePipeline, "stylePipeline cannot be null");
    }

    public void destroy() {
        filterPipeline.destroy();
        stylePipeline.destroy();
    }

    void rerender() {
        // Rerendering goes through the filter side only, without a reset and without clearing any
        // styles.
        filterPipeline.rerender();
    }

    void restart(final Iterable<Feature> features) {
        filterPipeline.reset();

        restyle(features);
    }

    void restyle(final Iterable<Feature> features) {
        stylePipeline.clearStyle(features);
        stylePipeline.attachForStyling(filterPipeline.getResultsObservable(), overlayConsumer);
    }

    void setFeatures(final List<Feature> features) {
        filterPipeline.setFeatures(features);
    }

    void setOverlayConsumer(final Consumer<List<Overlay>> overlayConsumer) {
        this.overlayConsumer = Preconditions.checkNotNull(overlayConsumer, "overlayConsumer cannot be null");
        // Attaching here wires styling as soon as a consumer exists, without needing a restyle
        // call.
        stylePipeline.attachForStyling(filterPipeline.getResultsObservable(), overlayConsumer);
    }

    void setScreenBounds(final ScreenBounds screenBounds) {
        filterPipeline.setScreenBounds(screenBounds);
    }
}
