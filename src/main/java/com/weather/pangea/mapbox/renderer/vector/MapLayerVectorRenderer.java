/*
 * Feeds a vector tile renderer with source URL templates, level-of-detail limits and coverage
 * bounds for one product. setProductInfoMap must supply that product's info; it narrows the
 * constructor's bounds and level overrides against the product metadata, and clears the templates
 * when nothing can be shown. updateTimes turns the display time's download units into request
 * times. It rebuilds templates only when those times change or product info has arrived since the
 * last call. Failure and loading streams never report a problem: one is empty and the other emits
 * a single LOADED.
 */
package com.weather.pangea.mapbox.renderer.vector;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.layer.data.AnimationTimes;
import com.weather.pangea.mapbox.LayerGroupFiller;
import com.weather.pangea.mapbox.MapboxResourceHandler;
import com.weather.pangea.mapbox.layer.vector.TileUrlTemplateCreator;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;
import com.weather.pangea.render.map.MapLayerRenderer;
import com.weather.pangea.util.CollectionUtils;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Renders Vector Layer
 */
public class MapLayerVectorRenderer extends VectorRenderer implements MapLayerRenderer {
    /**
     * Upper cap on level of detail, combined with the product's maximum by taking the smaller
     * value.
     */
    private final int maxLodOverride;
    /**
     * Lower cap on level of detail, combined with the product's minimum by taking the larger
     * value.
     */
    private final int minLodOverride;
    /**
     * Requested area, intersected with the product's coverage to get the bounds actually set.
     */
    private final LatLngBounds layerBounds;
    private final TileUrlTemplateCreator templateCreator;
    private final ProductIdentifier productIdentifier;
    @Nullable
    private Collection<RequestTime> requestTimes;
    @Nullable
    private ProductInfo productInfo;
    /**
     * False when the level range is empty or the bounds do not overlap, which blocks updateTimes
     * from setting templates.
     */
    private boolean layerCanHaveData = true;

    public MapLayerVectorRenderer(LayerGroupFiller layerGroupFiller, MapboxResourceHandler resourceHandler,
            TileUrlTemplateCreator templateCreator, ProductIdentifier productIdentifier, LatLngBounds layerBounds,
            int minLodOverride, int maxLodOverride) {
        super(layerGroupFiller, resourceHandler);
        this.templateCreator = Preconditions.checkNotNull(templateCreator, "templateCreator cannot be null");
        this.productIdentifier = Preconditions.checkNotNull(productIdentifier, "productIdentifier cannot be null");
        this.layerBounds = Preconditions.checkNotNull(layerBounds, "layerBounds cannot be null");
        this.minLodOverride = minLodOverride;
        this.maxLodOverride = maxLodOverride;
    }

    @Override
    public Observable<Exception> getFailureStream() {
        // vector layers never report failures
        return Observable.empty();
    }

    @Override
    public Observable<LayerLoadingState> getLoadingStateStream() {
        // Emits LOADED once and completes, whatever the tiles are doing.
        return Observable.just(LayerLoadingState.LOADED);
    }

    @Override
    public void setLayerTimes(Collection<RequestTime> times) {
        // no op
    }

    @Override
    public void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap) {
        Preconditions.checkNotNull(productInfoMap, "productInfoMap cannot be null");
        ProductInfo productInfo = productInfoMap.get(productIdentifier);
        Preconditions.checkArgument(productInfo != null, "Product %s not found in info map %s", productIdentifier,
                productInfoMap.keySet());
        this.productInfo = productInfo;
        // The templates depend on the product info too, so the next updateTimes sets them even
        // for the same request times.
        this.requestTimes = null;

        ProductMetaData metaData = productInfo.getMetaData();
        // Example: overrides 3 and 12 with product levels 0 to 10 give 3 to 10; product levels 14
        // to 20 give 14 to 12, which is empty, so the templates are cleared.
        int lodMin = Math.max(minLodOverride, metaData.getMinimumLevelOfDetail());
        int lodMax = Math.min(maxLodOverride, metaData.getMaximumLevelOfDetail());
        LatLngBounds effectiveBounds = layerBounds.getIntersection(metaData.getCoverageBounds());
        // A null intersection is treated as no overlap.
        layerCanHaveData = lodMin <= lodMax && effectiveBounds != null;
        if (layerCanHaveData) {
            setCoverageBounds(effectiveBounds);
            setMinLevelOfDetail(lodMin);
            setMaxLevelOfDetail(lodMax);
        } else {
            setSourceUrlTemplates(Collections.emptyList());
        }
    }

    @Override
    public void updateTimes(AnimationTimes times) {
        // Maps each download unit of the display time to its tile request time, in order.
        Collection<RequestTime> requestTimes = CollectionUtils
                .mapList(times.getDisplayTime().getDownloadUnits(), TileDownloadUnit::getTileRequestTime);
        // Templates are recomputed only when the request times differ from the previous call or
        // product info has arrived since, and only once product info allows data. An empty time
        // list clears the templates.
        if (!requestTimes.equals(this.requestTimes)) {
            this.requestTimes = requestTimes;
            if (productInfo != null && layerCanHaveData) {
                if (requestTimes.isEmpty()) {
                    setSourceUrlTemplates(Collections.emptyList());
                } else {
                    setSourceUrlTemplates(templateCreator.getUrlTemplates(productInfo, requestTimes));
                }
            }
        }
    }
}
