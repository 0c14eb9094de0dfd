package com.weather.pangea.layer.overlay;

import android.graphics.RectF;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.render.overlay.OverlayRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Feature overlay handler. Coordinates adding, removing, styling, filtering, and clustering of
 * {@link Feature}s.
 */
class FeatureHandler implements FeatureFinder, OverlayFinder{
    /**
     * Hit tests pass this threshold to the renderer. It stays 0 when the builder never sets it.
     */
    private final float opacityThreshold;

    private final FeatureSet featureSet;
    private final FeaturePipeline stylePipeline;
    private final FeatureComputer featureComputer;
    private final OverlayRenderer renderer;

    @Nullable private ScreenBounds screenBounds;

    FeatureHandler(final FeatureHandlerBuilder builder) {
        opacityThreshold = builder.getOpacityThreshold();
        this.featureSet = builder.getFeatureSet();
        this.stylePipeline = builder.getFeaturePipeline();
        this.featureComputer = builder.getFeatureComputer();
        renderer = Preconditions.checkNotNull(builder.getRenderer());
        // Makes the renderer the pipeline's only overlay consumer. Setting the consumer also
        // attaches styling at once, so styled overlays reach the renderer from construction on.
        stylePipeline.setOverlayConsumer(renderer::setOverlays);
    }

    private void clearLayer() {
        Collection<Feature> features = featureSet.getFeatures();

        // Iterates the live set, so destroy must call this before the set is cleared, or no
        // feature is detached.
        for (Feature feature : features) {
            feature.clearLayer();
        }
    }

    /* This does NOT render the computed values, just computes them */
    private void computeValues(Iterable<? extends Feature> features, final Layer layer) {
        for (final Feature feature : features) {
            // Every given feature gets the layer, even ones already in the set. A computed value
            // is only filled when missing, so existing values survive.
            feature.setLayer(layer);

            if (feature.getComputed() == null) {
                feature.setComputed(featureComputer.compute(feature));
            }
        }
    }

    private void render() {
        final Collection<Feature> features = featureSet.getFeatures();

        // The set's view is live and read-only. The pipeline gets a snapshot copy, so later adds
        // and removes don't change what it holds.
        stylePipeline.setFeatures(new ArrayList<>(features));
    }

    /**
     * Adds all features. If any of them are new, every given feature is associated with the layer,
     * gets a {@code computed} value if it has none, and the features are rendered.
     * @param features features to be rendered
     * @param layer layer to be associated with the feature
     */
    void addAllFeatures(final Iterable<Feature> features, final Layer layer) {
        // The iterable is walked twice, here and in computeValues, so it must support repeated
        // iteration.
        if (featureSet.addFeatures(features)) {
            computeValues(features, layer);

            render();
        }
    }

    void clearFeatures() {
        if (featureSet.clear()) {
            render();
        }
    }

    Object computeFeature(final Feature feature) {
        return featureComputer.compute(feature);
    }

    void destroy() {
        clearLayer();
        featureSet.clear();
        stylePipeline.destroy();
    }

    /**
     * @param screenCoordinateSpace - bounds to search within
     * @return collection of features
     */
    @Override
    public Collection<Feature> findFeaturesAt(LatLngBounds screenCoordinateSpace) {
        return featureSet.findFeaturesAt(screenCoordinateSpace);
    }

    /**
     * @param rect a bounding box on the screen
     * @return the Overlay touched within the bounding box using the opacity threshold, or null
     */
    @CheckForNull
    @Override
    public Overlay findOverlayTouchedAt(RectF rect) {
        // While the renderer is hidden, nothing can be hit: null here, an empty list below.
        return renderer.isVisible() ? renderer.getOverlayTouchedAt(rect, opacityThreshold) : null;
    }

    /**
     * @param rect a bounding box on the screen
     * @return list of Overlays within the bounding box using the opacity threshold
     */
    @Override
    public List<Overlay> findOverlaysAt(RectF rect) {
        return renderer.isVisible() ? renderer.getOverlaysAt(rect, opacityThreshold) : Collections.<Overlay> emptyList();
    }

    Collection<Feature> getFeatures() {
        return featureSet.getFeatures();
    }

    @CheckForNull
    ScreenBounds getScreenBounds() {
        return screenBounds;
    }

    /**
     * Removes a collection on features.
     */
    void removeAllFeatures(Iterable<Feature> features) {
        if (featureSet.removeFeatures(features)) {
            render();
        }
    }

    void rerender() {
        stylePipeline.rerender();
    }

    void restartFeatures(Iterable<Feature> features) {
        stylePipeline.restart(features);
    }

    /**
     * Restyles all features without restarting the entire pipeline.
     */
    void restyleFeatures(Iterable<Feature> features) {
        stylePipeline.restyle(features);
    }

    /**
     * Sets the collection of features to be the layer's entire contents.
     */
    void setFeatures(Iterable<? extends Feature> features, final Layer layer) {
        // Clearing first means every given feature counts as new. Re-setting the same features
        // posts a removed and then an added event for each. Nothing renders only when the set was
        // empty before and after.
        boolean hasRemovedFeatures = featureSet.clear();
        boolean hasAddedFeatures = featureSet.addFeatures(features);

        if (hasRemovedFeatures || hasAddedFeatures) {
            computeValues(features, layer);

            render();
        }
    }

    void updateScreenBounds(final ScreenBounds screenBounds) {
        // Kept for getScreenBounds. The renderer is updated before the pipeline re-filters against
        // the same bounds.
        this.screenBounds = screenBounds;

        renderer.update(screenBounds.getBounds(), screenBounds.getZoom());

        stylePipeline.setScreenBounds(screenBounds);
    }
}
