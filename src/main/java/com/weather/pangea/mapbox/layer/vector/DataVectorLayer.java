/*
 * Map data layer of vector features that passes every feature and vector query to a finder and
 * every detail lookup to a fetcher, both taken from its builder. The builder's postBuild binds the
 * finder to this layer after construction, so features returned by queries carry this layer.
 * Product info updates go to the fetcher first and then to the superclass.
 */
package com.weather.pangea.mapbox.layer.vector;

import android.graphics.RectF;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.layer.data.map.MapDataLayer;
import com.weather.pangea.layer.internal.FeatureDetailsFetcher;
import com.weather.pangea.layer.overlay.FeatureDetailsProvider;
import com.weather.pangea.mapbox.renderer.vector.MapLayerVectorRenderer;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import io.reactivex.Single;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Data layer of vector features for mapbox.
 */
public class DataVectorLayer extends MapDataLayer<MapLayerVectorRenderer, Collection<Feature>>
    implements VectorLayer, FeatureDetailsProvider
{

    private final FeatureDetailsFetcher featureDetailsFetcher;
    /**
     * Shared with the builder, which creates it around the layer's renderer when none was injected
     * and later calls setLayer with this layer.
     */
    private final VectorLayerFeatureFinder finder;

    /* package */ DataVectorLayer(final DataVectorLayerBuilder builder) {
        super(builder);
        this.finder = builder.getFinder();
        this.featureDetailsFetcher = builder.getFeatureDetailsFetcher();
    }

    @Override
    public Collection<Feature> findFeaturesAt(final LatLngBounds bounds) {
        return finder.findFeaturesAt(bounds);
    }

    @CheckForNull
    @Override
    public Feature findVectorTouchedAt(final RectF rect) {
        return finder.findVectorTouchedAt(rect);
    }

    @Override
    public List<Feature> findVectorsAt(final RectF rect) {
        return finder.findVectorsAt(rect);
    }

    @Override
    public Single<Map<String, Object>> getFeatureDetails(final Feature feature) {
        return featureDetailsFetcher.getFeatureDetails(feature);
    }

    @Override
    protected void updateProductInfo(final Map<ProductIdentifier, ProductInfo> products) {
        // Forwards the new product info to the fetcher before the superclass handles it, so detail
        // lookups see the same products as the layer.
        this.featureDetailsFetcher.updateProductInfo(products);
        super.updateProductInfo(products);
    }
}
