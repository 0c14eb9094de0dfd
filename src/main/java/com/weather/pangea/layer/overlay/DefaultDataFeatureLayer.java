/*
 * A data layer for feature collections that hands almost all its work to two helpers taken from
 * its builder. A FeatureHandler does lookups, rendering and restyling, and a FeatureDetailsFetcher
 * supplies per-feature details. Product info updates go to the fetcher first and then to the
 * parent layer. Destroy releases the handler before the parent's own teardown runs.
 */
package com.weather.pangea.layer.overlay;

import android.graphics.RectF;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.layer.data.managed.PangeaDataLayer;
import com.weather.pangea.layer.internal.FeatureDetailsFetcher;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.render.overlay.OverlayRenderer;

import io.reactivex.Single;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Default implementation for {@link DataFeatureLayer}
 */
public class DefaultDataFeatureLayer extends PangeaDataLayer<OverlayRenderer, Collection<Feature>> implements DataFeatureLayer {

    /**
     * Feature handler for this feature layer.
     */
    private final FeatureHandler featureHandler;

    /**
     * Feature details fetcher for this feature layer.
     */
    private final FeatureDetailsFetcher featureDetailsFetcher;

    /**
     * Constructor that receives a builder as configuration for this layer.
     *
     * @param builder Builder with all the settings
     */
    DefaultDataFeatureLayer(DefaultDataFeatureLayerBuilder builder) {
        super(builder);
        // The helpers come from the builder after the parent is set up; the layer creates neither
        // of them itself.
        featureHandler = builder.getFeatureHandler();
        featureDetailsFetcher = builder.getFeatureDetailsFetcher();
    }

    @Override
    public void destroy() {
        // The handler is torn down before the parent's destroy runs.
        featureHandler.destroy();
        super.destroy();
    }

    @Override
    public Collection<Feature> findFeaturesAt(LatLngBounds latLngBounds) {
        return featureHandler.findFeaturesAt(latLngBounds);
    }

    @Override
    @CheckForNull
    public Overlay findOverlayTouchedAt(RectF pixelBounds) {
        // Touch lookups go to the handler rather than to the renderer, so unlike
        // AbstractOverlayLayer this method has no visibility check.
        return featureHandler.findOverlayTouchedAt(pixelBounds);
    }

    @Override
    public List<Overlay> findOverlaysAt(RectF rectF) {
        return featureHandler.findOverlaysAt(rectF);
    }

    @Override
    public Single<Map<String, Object>> getFeatureDetails(Feature feature) {
        return featureDetailsFetcher.getFeatureDetails(feature);
    }

    @Override
    public Collection<Feature> getFeatures() {
        return featureHandler.getFeatures();
    }

    @Override
    public void rerender() {
        featureHandler.rerender();
    }

    @Override
    public void restyle() {
        // Restyle and updateOverlays both pass the handler's current features back to the handler.
        featureHandler.restyleFeatures(getFeatures());
    }

    @Override
    public void update() {
        // Only the renderer's pending updates are processed here; the handler is not involved.
        renderer.processUpdates();
    }

    @Override
    public void updateOverlays() {
        featureHandler.restartFeatures(getFeatures());
    }

    @Override
    protected void updateProductInfo(Map<ProductIdentifier, ProductInfo> productInfoCache) {
        // The fetcher gets the new product info before the parent layer processes it.
        featureDetailsFetcher.updateProductInfo(productInfoCache);
        super.updateProductInfo(productInfoCache);
    }
}
