package com.valdara.android.radar.data.datarequesters;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.data.exceptions.ExceptionUtils;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.data.turbolist.DaggerTurboListInjector;
import com.valdara.android.radar.data.turbolist.TurboListInjector;
import com.valdara.android.radar.data.turbolist.TurboListLoader;
import com.valdara.android.radar.data.turbolist.TurboListModule;
import com.valdara.android.radar.logging.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Responsible for making a request for fetching turbo list data from the backend, cancelling
 * the request and notifying the listener with the loaded data or encountered error.
 * <br>
 * {@link #fetchData(List)} method needs to be called in order for a data request to start.
 * {@link #cancelRequest()} can be called any time after {@link #fetchData(List)} to
 * cancel the data request.
 * <br>
 * Implementation of the {@link com.valdara.android.radar.data.datarequesters.TurboListRequester.ResponseListener}
 * must be provided into the {@link #TurboListRequester(com.valdara.android.radar.data.datarequesters.TurboListRequester.ResponseListener)}
 * constructor. If upon request proccessing a data from backend received, the
 * {@link com.valdara.android.radar.data.datarequesters.TurboListRequester.ResponseListener#onSuccessfulResponse(List)}
 * will be called, otherwise the
 * {@link com.valdara.android.radar.data.datarequesters.TurboListRequester.ResponseListener#onFailedResponse(Exception)}
 * will be called.
 *
 */
public class TurboListRequester {

    private static final String tag = "TurboListRequester";
    private final ResponseListener responseListener;
    /**
     * Holds the only request this instance tracks. It is replaced on every fetchData call and
     * cleared by cancelRequest.
     */
    private Subscription turboListSubscription;

    /**
     * Constructs instance of the class with the specified response listener.
     * @param responseListener response listener that will be used to notify the result of the
     *                         fetchData() request.
     */
    public TurboListRequester(final ResponseListener responseListener) {
        // A null listener fails here with a NullPointerException instead of later inside a
        // callback.
        Preconditions.checkNotNull(responseListener);
        this.responseListener = responseListener;
    }

    /**
     * Fetches data into the list loader and notify listener about request result.
     * Cancels previous request if it exists.
     * @param gcList - coordinates to request turbo data for
     */
    public void fetchData(List<TurboListModule.LatLng> gcList) {

        // Must run before the field is reassigned, so a response for an earlier coordinate list
        // cannot reach the listener after this call.
        cancelRequest();

        // The list is handed to the module as given. Null or empty lists are not rejected here.
        TurboListModule module = new TurboListModule.Builder()
                .geocodeList(gcList)
                .build();

        // A new injector is built per request because the module carries this call's coordinate
        // list.
        TurboListInjector injector =
                DaggerTurboListInjector.builder()
                        .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                        .turboListModule(module)
                        .build();

        // The loader runs on the io scheduler and every callback below runs on the Android main
        // thread.
        turboListSubscription = new TurboListLoader(injector).observable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Turbo>>() {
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
                    public void onNext(List<Turbo> turboList) {

                        // Only null counts as a failure. An empty list is passed to the listener
                        // as a success, logged with size 0. onError is called directly, so the
                        // stream is not ended by it.
                        if (turboList != null) {
                            LogUtils.d(tag, "onNext :: turboList size :" + turboList.size()+"\n");
                            responseListener.onSuccessfulResponse(turboList);
                        } else
                            onError(new Throwable("No response from the backend."));
                    }
                });
    }

    /**
     * Cancels data request if it is in progress.
     */
    public void cancelRequest() {
        // This method has no isUnsubscribed check, so the field is always unsubscribed and
        // cleared, even when the stream has already finished.
        if (turboListSubscription != null)    {
            turboListSubscription.unsubscribe();
            turboListSubscription = null;
        }
    }

    /**
     * An interface that should be implemented by the class responsible for notifying any interested
     * party about the result of the {@link #fetchData(List)} request.
     */
    public interface ResponseListener {

        /**
         * Called if {@link #fetchData(List)} request is successful.
         * @param data - turbo list data.
         */
        void onSuccessfulResponse(List<Turbo> data);

        /**
         * Called if {@link #fetchData(List)} request failed with an error.
         * @param exception the exception received as the result of unsuccessful request.
         */
        void onFailedResponse(Exception exception);

    }

}
