/*
 * Runnable that asks the data provider to refresh product info for the layer's current products
 * and routes the outcome back. On success the map is handed to the updatable on the UI handler. On
 * failure it logs a warning, posts a layer failure event and tells the refresher, through the UI
 * handler, that the refresh failed. Every run reuses the same callback instance.
 */
package com.weather.pangea.layer.internal;

import android.os.Handler;

import androidx.annotation.RestrictTo;

import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.FetchCallback;
import com.weather.pangea.event.LayerFailureEvent;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.FailureType;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.ProductInfoUpdatable;
import com.weather.pangea.model.tile.ProductIdentifier;
import com.weather.pangea.model.tile.ProductInfo;

import java.util.Map;

import javax.annotation.concurrent.ThreadSafe;

import org.greenrobot.eventbus.EventBus;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@ThreadSafe
public class ProductInfoRefreshTask implements Runnable {

    private static final String TAG = "ProductInfoRefreshTask";

    final Layer layer;
    final EventBus eventBus;
    final Handler uiHandler;
    private final DataProvider<?> dataProvider;
    final ProductInfoUpdatable productInfoUpdatable;
    final ProductInfoRefresher infoRefresher;

    public ProductInfoRefreshTask(final Layer layer,
                                  final EventBus eventBus,
                                  final Handler uiHandler,
                                  final DataProvider<?> dataProvider,
                                  final ProductInfoUpdatable productInfoUpdatable,
                                  final ProductInfoRefresher infoRefresher) {

        // All six collaborators are checked here, so a null argument fails when the task is built
        // rather than when it runs.
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        this.uiHandler = Preconditions.checkNotNull(uiHandler, "uiHandler cannot be null");
        this.dataProvider = Preconditions.checkNotNull(dataProvider, "dataProvider cannot be null");
        this.productInfoUpdatable = Preconditions.checkNotNull(productInfoUpdatable, "productInfoUpdatable cannot be null.");
        this.infoRefresher = Preconditions.checkNotNull(infoRefresher, "infoRefresher cannot be null.");
    }

    private final FetchCallback<Map<ProductIdentifier, ProductInfo>, String> callback = new FetchCallback<Map<ProductIdentifier, ProductInfo>, String>() {
        @Override
        public void onError(final Throwable e, final String user) {
            LogUtil.w(TAG, "Unable to retrieve product info");
            // The event is posted on whatever thread the provider calls back from; only the
            // refresher notification is moved to the UI handler.
            eventBus.post(new LayerFailureEvent(layer, FailureType.PRODUCT_INFO_RETRIEVAL));
            uiHandler.post(infoRefresher::markRefreshFailed);
        }

        @Override
        public void onCompletion(final Map<ProductIdentifier, ProductInfo> productInfo, final String user) {
            // The map is applied on the UI handler's thread, not on the callback's thread.
            uiHandler.post(() -> productInfoUpdatable.updateProductInfo(productInfo));
        }

    };

    @Override
    public void run() {
        // Products are read from the layer on each run, so a rerun picks up changes. The user-data
        // argument is an empty string that neither callback method reads.
        dataProvider.refreshProductInfo(layer.getProducts(), callback, "");
    }
}
