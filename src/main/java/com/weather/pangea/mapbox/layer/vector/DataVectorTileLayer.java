/*
 * Binds a vector tile renderer to a downloadable data product whose info a refresher keeps
 * current. Product info maps arrive in updateProductInfo; the entry for the layer's own product
 * key is stored and reconfigures the renderer with clipped coverage bounds, detail levels and tile
 * URL templates for the current request times, then change events are posted. resume, pause and
 * refresh are forwarded to the refresher. getFeatureDetails requires the layer's own product info
 * to have arrived first.
 */
package com.weather.pangea.mapbox.layer.vector;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.weather.pangea.animation.TimeProvider;
import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.dal.FetchCallback;
import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.event.LayerProductInfoChangedEvent;
import com.weather.pangea.event.LayerTimeChangeEvent;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.ProductInfoUpdatable;
import com.weather.pangea.layer.internal.FeatureDetailsCallback;
import com.weather.pangea.layer.internal.ProductInfoRefreshTask;
import com.weather.pangea.layer.internal.ProductInfoRefresher;
import com.weather.pangea.layer.tile.internal.ProductTime;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.mapbox.renderer.vector.VectorTileRenderer;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.tile.ProductIdentifier;
import com.weather.pangea.model.tile.ProductInfo;
import com.weather.pangea.model.tile.ProductKey;
import com.weather.pangea.model.tile.TimeRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.greenrobot.eventbus.EventBus;

/**
 * Data vector tile layer implementation.
 */
@NotThreadSafe
public class DataVectorTileLayer extends AbstractVectorTileLayer implements ProductInfoUpdatable {

    private final ProductInfoRefresher productInfoRefresher;
    private final EventBus eventBus;
    private final ProductIdentifier productIdentifier;
    private final ProductTypeGroup primaryProductTypeGroup;
    private final TileUrlTemplateCreator templateCreator;
    private final Handler handler;
    /**
     * Created here rather than taken from the builder; updateRendererLayers reads its current
     * millisecond time to pick request times.
     */
    private final TimeProvider timeProvider = new TimeProvider();
    private final FeatureDataProvider dataProvider;
    private final LatLngBounds layerBounds;
    /**
     * Info for this layer's own product; it stays null until updateProductInfo sees a matching
     * key, and getFeatureDetails refuses to run until then.
     */
    @Nullable
    private ProductInfo productInfo;
    /**
     * Stays -1 until updateRendererLayers gets past its bounds check; after that it holds the time
     * derived by getCurrentTimeFromAnimatingTime.
     */
    private long currentTime = -1L;

    /**
     * Creates a new Data vector tile layer.
     *
     * @param builder The builder.
     */
    DataVectorTileLayer(@Nonnull DataVectorTileLayerBuilder builder) {
        // The base layer's id, renderer and clickable flag come from the builder; a missing id or
        // renderer fails here before any other field is set.
        super(Preconditions.checkNotNull(builder.getLayerId(), "layerId cannot be null."),
                Preconditions.checkNotNull(builder.getRenderer(), "renderer cannot be null"),
                builder.isClickable());

        this.productInfoRefresher = Preconditions.checkNotNull(builder.getProductInfoRefresher(), "productInfoRefresher cannot be null.");
        this.eventBus = builder.getPangeaConfig().getEventBus();
        this.productIdentifier = builder.getProductIdentifier();
        this.primaryProductTypeGroup = builder.getPrimaryProductTypeGroup();
        this.templateCreator = builder.getTileUrlTemplateCreator();
        this.handler = builder.getHandler();

        dataProvider = Preconditions.checkNotNull(builder.getDataProvider(), "dataProvider cannot be null.");
        // The refresher is handed a task that holds this layer, so the refresher has to be
        // non-null first, which the check above ensures.
        productInfoRefresher.setRefreshTask(new ProductInfoRefreshTask(this, eventBus, builder.getHandler(), dataProvider,
                this, productInfoRefresher));
        this.layerBounds = Preconditions.checkNotNull(builder.getLayerBounds(), "layerBounds cannot be null.");
    }

    @Override
    public void resume() {
        productInfoRefresher.resume();
    }

    @Override
    public void pause() {
        productInfoRefresher.pause();
    }

    @Override
    public void updateProductInfo(@NonNull final Map<ProductIdentifier, ProductInfo> productInfoMap) {

        for (Map.Entry<ProductIdentifier, ProductInfo> entry : productInfoMap.entrySet()) {

            ProductInfo productInfo = entry.getValue();

            // Save this product info for refreshing.
            productInfoRefresher.addProductInfo(productInfo);

            // The product key decides both the type group slot and whether this entry is the
            // layer's own product.
            ProductKey productKey = entry.getKey().getProductKey();

            // Always update this regardless of whether it's the renderer's product.
            primaryProductTypeGroup.updateProductInfo(productKey, productInfo);

            // Only the layer's own product drives the renderer.
            if (productKey.equals(productIdentifier.getProductKey())) {
                // A null info for the layer's own product fails here, after it has already been
                // passed to the refresher and the type group.
                this.productInfo = Preconditions.checkNotNull(productInfo, "productInfo cannot be null");

                updateRendererLayers(productInfo);
                // The event carries the whole map and is posted only after the renderer has been
                // reconfigured.
                eventBus.post(new LayerProductInfoChangedEvent(this, productInfoMap));
            }
        }
    }

    @NonNull
    @Override
    public Collection<ProductIdentifier> getProducts() {
        // Exactly one product: the identifier given at build time.
        return Collections.unmodifiableCollection(Collections.singleton(productIdentifier));
    }

    public <UserDataT> void getFeatureDetails(@NonNull final Feature feature,
                                              @NonNull final FetchCallback<Map<String, Object>, ? super UserDataT> callback,
                                              @Nullable final UserDataT userData) {

        // Fails if no info for this layer's product has arrived through updateProductInfo yet.
        Preconditions.checkState(this.productInfo != null, "Needed product info not downloaded yet.");

        // The caller's callback is wrapped together with the builder's handler and the feature,
        // and the most recently matched productInfo is used for the fetch.
        dataProvider.fetchFeatureDetails(
                feature,
                productInfo,
                new FeatureDetailsCallback<>(handler, callback, feature),
                userData);
    }

    @Override
    public void refresh() {
        // The base refresh runs first, then the refresher is asked to refresh product info.
        super.refresh();

        productInfoRefresher.refresh();
    }

    private void updateRendererLayers(@NonNull ProductInfo productInfo) {
        // The product's coverage bounds are intersected with the layer bounds,
        // so the renderer respects the bounds the layer was built with.
        LatLngBounds finalBounds = layerBounds.getIntersection(productInfo.getMetaData().getCoverageBounds());

        // No overlap between the layer bounds and the coverage: nothing to render.
        if (finalBounds == null) {
            ((VectorTileRenderer) renderer).setSourceUrlTemplates(Collections.emptyList());
            // The early return leaves the coverage bounds and detail levels at their previous
            // values and does not update currentTime.
            return;
        }

        renderer.setCoverageBounds(finalBounds);

        // The level of detail range is taken straight from the product metadata.
        renderer.setMaxLevelOfDetail(productInfo.getMetaData().getMaximumLevelOfDetail());
        renderer.setMinLevelOfDetail(productInfo.getMetaData().getMinimumLevelOfDetail());

        // A single time reading feeds both the reported current time and the download request, so
        // the two agree.
        long currentTimeMillis = timeProvider.getCurrentTimeMillis();
        currentTime = getCurrentTimeFromAnimatingTime(currentTimeMillis);
        // The type group holds info for every product passed to updateProductInfo, not only this
        // layer's, and turns the time into download units.
        final List<ProductDownloadUnit> downloadUnits = primaryProductTypeGroup.createDownloadRequest(currentTimeMillis);
        // With no units, the source templates are cleared and no time event is posted, although
        // currentTime has already been updated above.
        if (downloadUnits.isEmpty()) {
            ((VectorTileRenderer) renderer).setSourceUrlTemplates(Collections.emptyList());
        } else {
            final Collection<RequestTime> requestTimes = new ArrayList<>(downloadUnits.size());
            for (ProductDownloadUnit downloadUnit : downloadUnits) {
                RequestTime requestTime = downloadUnit.getRequestTime();
                requestTimes.add(requestTime);
            }
            // The template creator turns the product info and the collected request times into
            // lists of URL templates, which replace the renderer's sources.
            List<List<String>> urlTemplateLists = templateCreator.getUrlTemplates(productInfo, requestTimes);
            ((VectorTileRenderer) renderer).setSourceUrlTemplates(urlTemplateLists);
            // The event reports the derived product time, not the raw clock reading.
            eventBus.post(new LayerTimeChangeEvent(this, currentTime));
        }
    }

    @Nullable
    @CheckForNull
    @Override
    public Long getCurrentTime() {
        // Because the field is a primitive long, this never returns null; before the first
        // configuration it returns -1.
        return currentTime;
    }

    /**
     * Maps a clock time onto the product's timeline; without a product time for it, the clock time
     * is returned unchanged.
     */
    private long getCurrentTimeFromAnimatingTime(final long animatingTime) {
        final ProductTime productTime = primaryProductTypeGroup.getProductTime(animatingTime);
        if (productTime != null) {
            final TimeRange timeRange = productTime.getValidTimeRange();
            if (timeRange != null) {
                // Caps the time at the end of the valid range: a range ending at 800 turns 1000
                // into 800, while a range ending at 1200 leaves 1000 as it is.
                return Math.min(animatingTime, timeRange.getEnd());
            } else {
                // With no range, the product's single valid time is used, whatever the clock time.
                return productTime.getValidTime();
            }
        }
        return animatingTime;
    }
}
