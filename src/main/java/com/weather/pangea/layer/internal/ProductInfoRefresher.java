/*
 * Re-fetches the product info map each time the AdjustableTimer ticks and delivers the results on
 * the Android main thread. Each successful fetch lowers the timer's rate to the smallest refresh
 * time in the returned metadata. It then calls resume, which schedules the next tick, so the
 * stream keeps going only through successes. Failures go to a separate error stream, and refresh
 * offers a one-off fetch that also reschedules the timer.
 */
package com.weather.pangea.layer.internal;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * This handles periodically refreshing the requested {@link com.weather.pangea.model.product.ProductInfo}s.
 */
public class ProductInfoRefresher {

    static final long RETRY_RATE = TimeUnit.SECONDS.toMillis(10);

    private final AdjustableTimer adjustableTimer;
    /**
     * Serialized so that onNext calls coming from different fetch subscriptions are delivered one
     * at a time.
     */
    private final Subject<Throwable> failureSubject = PublishSubject.<Throwable>create().toSerialized();
    private final Single<Map<ProductIdentifier, ProductInfo>> productInfoSingle;


    public ProductInfoRefresher(AdjustableTimer adjustableTimer,
                                Single<Map<ProductIdentifier, ProductInfo>> productInfoSingle) {
        this.adjustableTimer = Preconditions.checkNotNull(adjustableTimer, "adjustableTimer cannot be null");
        this.productInfoSingle = Preconditions.checkNotNull(productInfoSingle, "productInfoSingle cannot be null");
    }

    private void updateTimer(Map<ProductIdentifier, ProductInfo> productInfoMap) {
        // Each product's refresh time is offered in turn, so the timer ends at the smallest one,
        // unless it already held a smaller rate or an override.
        for (ProductInfo productInfo : productInfoMap.values()) {
            adjustableTimer.setRefreshRateIfLower(productInfo.getMetaData().getRefreshTimeMs());
        }
        adjustableTimer.resume();
    }


    public Observable<Throwable> getErrorStream() {
        return failureSubject;
    }

    public Observable<Map<ProductIdentifier, ProductInfo>> getProductInfoStream() {
        // switchMapSingle drops an unfinished fetch when a new tick arrives. A failed fetch is
        // reported and then resubscribed every RETRY_RATE (10 s) until it succeeds, so errors
        // never end this stream.
        return adjustableTimer.getEmitter()
                .switchMapSingle(emit -> productInfoSingle
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(failureSubject::onNext)
                        .retryWhen(errors -> errors.flatMap(err -> Flowable.timer(RETRY_RATE, TimeUnit.MILLISECONDS)))
                        .doOnSuccess(this::updateTimer));
    }

    /**
     * Unlike the timed stream there is no retry: an error is reported on the error stream and then
     * turned into an empty completion.
     */
    public Maybe<Map<ProductIdentifier, ProductInfo>> refresh() {
        return productInfoSingle
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(failureSubject::onNext)
                .toMaybe()
                .onErrorResumeNext(Maybe.<Map<ProductIdentifier, ProductInfo>>empty())
                .doOnSuccess(this::updateTimer);
    }
}
