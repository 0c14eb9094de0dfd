/*
 * Acts as an Rx error consumer for product info retrieval: each error received logs a fixed
 * warning and posts a failure event tagged PRODUCT_INFO_RETRIEVAL for the given layer on the event
 * bus.
 */
package com.weather.pangea.layer.internal;

import com.weather.pangea.event.LayerFailureEvent;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.FailureType;
import com.weather.pangea.layer.Layer;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Consumes errors that occur during ProductInfo retrieval and posts a {@link LayerFailureEvent} event with type {@link FailureType#PRODUCT_INFO_RETRIEVAL}
 */
public class ProductInfoFailureConsumer implements Consumer<Throwable> {
    private static final String TAG = "ProdInfoFailureConsu";
    private final Layer layer;
    private final EventBus eventBus;

    public ProductInfoFailureConsumer(Layer layer, EventBus eventBus) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
    }

    @Override
    public void accept(Throwable throwable) {
        // The throwable's details are neither logged nor rethrown; every error produces the same
        // warning and exactly one event.
        LogUtil.w(TAG, "Unable to retrieve product info");
        eventBus.post(new LayerFailureEvent(layer, FailureType.PRODUCT_INFO_RETRIEVAL));
    }
}
