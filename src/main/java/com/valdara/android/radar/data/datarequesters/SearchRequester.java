package com.valdara.android.radar.data.datarequesters;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.data.exceptions.ExceptionUtils;
import com.valdara.android.radar.data.search.DaggerSearchInjector;
import com.valdara.android.radar.data.search.Search;
import com.valdara.android.radar.data.search.SearchInjector;
import com.valdara.android.radar.data.search.SearchLoader;
import com.valdara.android.radar.data.search.SearchModule;
import com.valdara.android.radar.logging.LogUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Responsible for making a request for fetching search data from the backend, cancelling
 * the request and notifying the listener with the loaded data or encountered error.
 * <br>
 * {@link #fetchData(String)} method needs to be called in order for a data request to start.
 * {@link #cancelRequest()} can be called any time after {@link #fetchData(String)} to
 * cancel the data request.
 * <br>
 * Implementation of the {@link com.valdara.android.radar.data.datarequesters.SearchRequester.ResponseListener}
 * must be provided into the {@link #SearchRequester(com.valdara.android.radar.data.datarequesters.SearchRequester.ResponseListener)}
 * constructor. If upon request proccessing a data from backend received, the
 * {@link com.valdara.android.radar.data.datarequesters.SearchRequester.ResponseListener#onSuccessfulResponse(Search)}
 * will be called, otherwise the
 * {@link com.valdara.android.radar.data.datarequesters.SearchRequester.ResponseListener#onFailedResponse(Exception)}
 * will be called.
 *
 */
public class SearchRequester {

    private static final String tag = "SearchRequester";
    private final ResponseListener responseListener;
    /**
     * Holds the only request this instance tracks. It is replaced on every fetchData call and
     * cleared by cancelRequest once unsubscribed.
     */
    private Subscription searchSubscription;

    /**
     * Constructs instance of the class with the specified response listener.
     * @param responseListener response listener that will be used to notify the result of the
     *                         fetchData() request.
     */
    public SearchRequester(final ResponseListener responseListener) {
        // A null listener fails here with a NullPointerException instead of later inside a
        // callback.
        Preconditions.checkNotNull(responseListener);
        this.responseListener = responseListener;
    }

    /**
     * Starts a search for the query and reports the result to the listener. The query is passed on
     * unchecked, including null or empty values. Any earlier search from this instance is
     * cancelled first, so only the latest query can reach the listener.
     */
    public void fetchData(String query) {

        // Must run before the field is reassigned. Otherwise results for an older query could
        // arrive after a newer one.
        cancelRequest();

        SearchModule module = new SearchModule.Builder()
                .query(query)
                .build();

        SearchInjector injector = DaggerSearchInjector.builder()
                        .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                        .searchModule(module)
                        .build();

        // The loader runs on the io scheduler and every callback below runs on the Android main
        // thread.
        searchSubscription = new SearchLoader(injector).observable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Search>() {

                    @Override
                    public void onCompleted() {
                        LogUtils.d(tag, "onCompleted:: Completed search request");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(tag, "onError:: ", e);
                        // ExceptionUtils.parse turns the Throwable into the Exception type the
                        // listener takes.
                        responseListener.onFailedResponse(ExceptionUtils.parse(e));
                    }

                    @Override
                    public void onNext(final Search search) {

                        // A null item is reported as a failure. onError is called directly, so the
                        // stream is not ended by it.
                        if (search != null) {
                            responseListener.onSuccessfulResponse(search);
                        } else
                            onError(new Throwable("No response from the backend."));
                    }
                });
    }

    /**
     * Cancels data request if it is in progress.
     */
    public void cancelRequest() {
        // A finished stream is already unsubscribed, so the field then keeps it until the next
        // fetchData.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
    }

    /**
     * An interface that should be implemented by the class responsible for notifying any interested
     * party about the result of the {@link #fetchData(String)} request.
     */
    public interface ResponseListener {

        /**
         * Called if {@link #fetchData(String)} request is successful.
         * @param data - search data.
         */
        void onSuccessfulResponse(Search data);

        /**
         * Called if {@link #fetchData(String)} request failed with an error.
         * @param exception the exception received as the result of unsuccessful request.
         */
        void onFailedResponse(Exception exception);

    }

}
