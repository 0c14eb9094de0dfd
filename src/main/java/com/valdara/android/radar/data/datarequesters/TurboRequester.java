package com.valdara.android.radar.data.datarequesters;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.data.exceptions.ExceptionUtils;
import com.valdara.android.radar.data.turbo.DaggerTurboInjector;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.data.turbo.TurboInjector;
import com.valdara.android.radar.data.turbo.TurboLoader;
import com.valdara.android.radar.data.turbo.TurboModule;
import com.valdara.android.radar.logging.LogUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Responsible for making a request for fetching turbo data from the backend, cancelling
 * the request and notifying the listener with the loaded data or encountered error.
 * <br>
 * {@link #fetchData(Double, Double)} method needs to be called in order for a data request to start.
 * {@link #cancelRequest()} can be called any time after {@link #fetchData(Double,Double)} to
 * cancel the data request.
 * <br>
 * Implementation of the {@link com.valdara.android.radar.data.datarequesters.TurboRequester.ResponseListener}
 * must be provided into the {@link #TurboRequester(com.valdara.android.radar.data.datarequesters.TurboRequester.ResponseListener)}
 * constructor. If upon request proccessing a data from backend received, the
 * {@link com.valdara.android.radar.data.datarequesters.TurboRequester.ResponseListener#onSuccessfulResponse(Turbo)}
 * will be called, otherwise the
 * {@link com.valdara.android.radar.data.datarequesters.TurboRequester.ResponseListener#onFailedResponse(Exception)}
 * will be called.
 *
 */
public class TurboRequester {

    private static final String tag = "TurboListRequester";
    private final ResponseListener responseListener;
    /**
     * Holds the only request this instance tracks. It is replaced on every fetchData call and
     * cleared by cancelRequest once unsubscribed.
     */
    private Subscription turboSubscription;

    /**
     * Constructs instance of the class with the specified response listener.
     * @param responseListener response listener that will be used to notify the result of the
     *                         fetchData() request.
     */
    public TurboRequester(final ResponseListener responseListener) {
        // A null listener fails here with a NullPointerException instead of later inside a
        // callback.
        Preconditions.checkNotNull(responseListener);
        this.responseListener = responseListener;
    }

    /**
     * Fetches data and notify listener about request result.
     * Cancels previous request if it exists.
     * @param lat - latitude
     * @param lng - longitude
     */
    public void fetchData(Double lat, Double lng) {

        // Must run before the field is reassigned, so only the latest coordinates can reach the
        // listener.
        cancelRequest();

        // The coordinates are boxed Doubles and are passed to the builder without a null check.
        TurboModule module = new TurboModule.Builder()
                .coordinates(lat,lng)
                .build();

        // A new injector is built per request because the module carries this call's coordinates.
        TurboInjector injector =
                DaggerTurboInjector.builder()
                        .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                        .turboModule(module)
                        .build();

        // The loader runs on the io scheduler and every callback below runs on the Android main
        // thread.
        turboSubscription = new TurboLoader(injector).observable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Turbo>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.d(tag, "onCompleted:: Completed turbo list request");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(tag, "onError:: ", e);
                        // ExceptionUtils.parse turns the Throwable into the Exception type the
                        // listener takes.
                        responseListener.onFailedResponse(ExceptionUtils.parse(e));
                    }

                    @Override
                    public void onNext(Turbo turbo) {

                        // A null item goes straight to onFailedResponse without passing through
                        // onError. No "onError::" line is logged for it, and the stream is not
                        // ended.
                        if (turbo != null) {
                            responseListener.onSuccessfulResponse(turbo);
                        } else
                            responseListener.onFailedResponse(ExceptionUtils.parse(new Throwable("No response from the backend.")));
                    }
                });

    }

    /**
     * Cancels data request if it is in progress.
     */
    public void cancelRequest() {
        // A finished stream is already unsubscribed, so the field then keeps it until the next
        // fetchData.
        if (turboSubscription != null && !turboSubscription.isUnsubscribed())    {
            turboSubscription.unsubscribe();
            turboSubscription = null;
        }
    }

    /**
     * An interface that should be implemented by the class responsible for notifying any interested
     * party about the result of the {@link #fetchData(Double, Double)} request.
     */
    public interface ResponseListener {

        /**
         * Called if {@link #fetchData(Double, Double)} request is successful.
         * @param data - turbo data.
         */
        void onSuccessfulResponse(Turbo data);

        /**
         * Called if {@link #fetchData(Double, Double)} request failed with an error.
         * @param exception the exception received as the result of unsuccessful request.
         */
        void onFailedResponse(Exception exception);

    }

}
