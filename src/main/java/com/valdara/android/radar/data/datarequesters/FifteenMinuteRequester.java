package com.valdara.android.radar.data.datarequesters;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.data.exceptions.ExceptionUtils;
import com.valdara.android.radar.data.fifteenminute.DaggerFifteenMinuteInjector;
import com.valdara.android.radar.data.fifteenminute.FifteenMinute;
import com.valdara.android.radar.data.fifteenminute.FifteenMinuteInjector;
import com.valdara.android.radar.data.fifteenminute.FifteenMinuteLoader;
import com.valdara.android.radar.data.fifteenminute.FifteenMinuteModule;
import com.valdara.android.radar.logging.LogUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Responsible for making a request for fetching fifteen minutes data from the backend, cancelling
 * the request and notifying the listener with the loaded data or encountered error.
 * <br>
 * {@link #fetchData(double, double)} method needs to be called in order for a data request to start.
 * {@link #cancelRequest()} can be called any time after {@link #fetchData(double, double)} to
 * cancel the data request.
 * <br>
 * Implementation of the {@link com.valdara.android.radar.data.datarequesters.FifteenMinuteRequester.ResponseListener}
 * must be provided into the {@link #FifteenMinuteRequester(com.valdara.android.radar.data.datarequesters.FifteenMinuteRequester.ResponseListener)}
 * constructor. If upon request proccessing a data from backend received, the
 * {@link com.valdara.android.radar.data.datarequesters.FifteenMinuteRequester.ResponseListener#onSuccessfulResponse(FifteenMinute)}
 * will be called, otherwise the
 * {@link com.valdara.android.radar.data.datarequesters.FifteenMinuteRequester.ResponseListener#onFailedResponse(Exception)}
 * will be called.
 *
 */
public class FifteenMinuteRequester {

    private static final String tag = FifteenMinuteRequester.class.getSimpleName();

    private final ResponseListener responseListener;
    /**
     * Holds the only request this instance tracks. It is replaced on every fetchData call and
     * cleared by cancelRequest once unsubscribed.
     */
    private Subscription fifteenMinuteSubscription;

    /**
     * Constructs instance of the class with the specified response listener.
     * @param responseListener response listener that will be used to notify the result of the
     *                         fetchData() request.
     */
    public FifteenMinuteRequester(final ResponseListener responseListener) {
        // A null listener fails here with a NullPointerException instead of later inside a
        // callback.
        Preconditions.checkNotNull(responseListener);
        this.responseListener = responseListener;
    }

    /**
     * Starts a request for the given coordinates and reports the result to the listener. Any
     * earlier request from this instance is cancelled first, so only the latest call can reach the
     * listener.
     */
    public void fetchData(double lat, double lng) {

        // Must run before the field is reassigned. Otherwise the old subscription would be lost
        // and could still deliver a stale result.
        cancelRequest();

        FifteenMinuteModule module = new FifteenMinuteModule.Builder()
                .coordinates(lat,lng)
                .build();

        // A new injector is built per request because the module carries this call's coordinates.
        FifteenMinuteInjector injector =
                DaggerFifteenMinuteInjector.builder()
                        .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                        .fifteenMinuteModule(module)
                        .build();

        // The loader runs on the io scheduler and every callback below runs on the Android main
        // thread, so the listener is always called on the main thread.
        fifteenMinuteSubscription = new FifteenMinuteLoader(injector).observable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FifteenMinute>() {

                    @Override
                    public void onCompleted() {
                        LogUtils.d(tag, "onCompleted:: Completed fifteen minute precip request");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(tag, "onError:: ", e);
                        // ExceptionUtils.parse turns the Throwable into the Exception type the
                        // listener takes.
                        responseListener.onFailedResponse(ExceptionUtils.parse(e));
                    }

                    @Override
                    public void onNext(final FifteenMinute fifteenMinute) {
                        // A null item is reported as a failure. onError is called directly here,
                        // so the stream itself is not ended and onCompleted may still be logged
                        // afterwards.
                        if (fifteenMinute != null) {
                            responseListener.onSuccessfulResponse(fifteenMinute);
                        } else
                            onError(new Throwable("No response from the backend."));
                    }
                });

    }

    /**
     * Cancels data request if it is in progress.
     */
    public void cancelRequest() {
        // Once the stream has finished, the subscription is already unsubscribed. This branch is
        // then skipped, and the field keeps that finished subscription until the next fetchData.
        if (fifteenMinuteSubscription != null && !fifteenMinuteSubscription.isUnsubscribed()) {
            fifteenMinuteSubscription.unsubscribe();
            fifteenMinuteSubscription = null;
        }
    }

    /**
     * An interface that should be implemented by the class responsible for notifying any interested
     * party about the result of the {@link #fetchData(double, double)} request.
     */
    public interface ResponseListener {

        /**
         * Called if {@link #fetchData(double, double)} request is successful.
         * @param data fifteenMinute.
         */
        void onSuccessfulResponse(FifteenMinute data);

        /**
         * Called if {@link #fetchData(double, double)} request failed with an error.
         * @param exception the exception received as the result of unsuccessful request.
         */
        void onFailedResponse(Exception exception);

    }

}
