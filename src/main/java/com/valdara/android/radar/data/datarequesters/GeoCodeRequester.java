package com.valdara.android.radar.data.datarequesters;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.data.exceptions.ExceptionUtils;
import com.valdara.android.radar.data.geocode.DaggerGeoCodeInjector;
import com.valdara.android.radar.data.geocode.GeoCode;
import com.valdara.android.radar.data.geocode.GeoCodeInjector;
import com.valdara.android.radar.data.geocode.GeoCodeLoader;
import com.valdara.android.radar.data.geocode.GeoCodeModule;
import com.valdara.android.radar.logging.LogUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Responsible for making a request for fetching geo code data from the backend, cancelling
 * the request and notifying the listener with the loaded data or encountered error.
 * <br>
 * {@link #fetchData(double, double)} method needs to be called in order for a data request to start.
 * {@link #cancelRequest()} can be called any time after {@link #fetchData(double, double)} to
 * cancel the data request.
 * <br>
 * Implementation of the {@link com.valdara.android.radar.data.datarequesters.GeoCodeRequester.ResponseListener}
 * must be provided into the {@link #GeoCodeRequester(com.valdara.android.radar.data.datarequesters.GeoCodeRequester.ResponseListener)}
 * constructor. If upon request proccessing a data from backend received, the
 * {@link com.valdara.android.radar.data.datarequesters.GeoCodeRequester.ResponseListener#onSuccessfulResponse(GeoCode)}
 * will be called, otherwise the
 * {@link com.valdara.android.radar.data.datarequesters.GeoCodeRequester.ResponseListener#onFailedResponse(Exception)}
 * will be called.
 *
 */
public class GeoCodeRequester {

    private static final String tag = "GeoCodeRequester";

    private final ResponseListener responseListener;
    /**
     * Holds the only request this instance tracks. It is replaced on every fetchData call and
     * cleared by cancelRequest.
     */
    private Subscription geoLookupSubscription;

    /**
     * Constructs instance of the class with the specified response listener.
     * @param responseListener response listener that will be used to notify the result of the
     *                         fetchData() request.
     */
    public GeoCodeRequester(final ResponseListener responseListener) {
        // A null listener fails here with a NullPointerException instead of later inside a
        // callback.
        Preconditions.checkNotNull(responseListener);
        this.responseListener = responseListener;
    }

    /**
     * Fetches data into the list loader and notify listener about request result.
     * Cancels previous request if it exists.
     * @param lat - latitude
     * @param lng - longitude
     */
    public void fetchData(double lat, double lng) {

        // Must run before the field is reassigned, so a previous lookup can no longer deliver its
        // result after this one starts.
        cancelRequest();

        GeoCodeModule module = new GeoCodeModule.Builder()
                .coordinates(lat, lng)
                .build();

        // Copies of the requested coordinates, captured by the subscriber below to overwrite the
        // location the backend returns.
        final double finalLat = lat;
        final double finalLng = lng;

        GeoCodeInjector injector =
                DaggerGeoCodeInjector.builder()
                        .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                        .geoCodeModule(module)
                        .build();

        // The loader runs on the io scheduler and every callback below runs on the Android main
        // thread.
        geoLookupSubscription = new GeoCodeLoader(injector).observable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GeoCode>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.d(tag, "onCompleted:: Completed geo code request");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(tag, "onError:: ", e);
                        // ExceptionUtils.parse turns the Throwable into the Exception type the
                        // listener takes.
                        responseListener.onFailedResponse(ExceptionUtils.parse(e));
                    }

                    @Override
                    public void onNext(GeoCode geoCode) {
                        // The returned location's coordinates are replaced with the requested
                        // ones, rounded to three decimals and stored as float. For example,
                        // 40.71278 gives Math.round(40712.78) = 40713, then 40713 / 1000.0f =
                        // 40.713f. The backend's own coordinates are discarded.
                        LogUtils.d(tag, "onNext :: Place Id :"+ geoCode.getLocation().getPlaceId()
                                +"\nname: "+geoCode.getLocation().getDisplayName());
                        //make sure marker's lat/lng matches the one that was provided by the user.
                        geoCode.getLocation().setLatitude(Math.round(finalLat*1000.0)/1000.0f);
                        geoCode.getLocation().setLongitude(Math.round(finalLng*1000.0)/1000.0f);
                        // The listener receives the location after the overwrite above.
                        responseListener.onSuccessfulResponse(geoCode);
                    }
                });
    }

    /**
     * Cancels data request if it is in progress.
     */
    public void cancelRequest() {
        // This method has no isUnsubscribed check, so the field is always unsubscribed and
        // cleared, even when the stream has already finished.
        if (geoLookupSubscription != null) {
            geoLookupSubscription.unsubscribe();
            geoLookupSubscription = null;
        }
    }

    /**
     * An interface that should be implemented by the class responsible for notifying any interested
     * party about the result of the {@link #fetchData(double, double)} request.
     */
    public interface ResponseListener {

        /**
         * Called if {@link #fetchData(double, double)} request is successful.
         * @param data - geo code data.
         */
        void onSuccessfulResponse(GeoCode data);

        /**
         * Called if {@link #fetchData(double, double)} request failed with an error.
         * @param exception the exception received as the result of unsuccessful request.
         */
        void onFailedResponse(Exception exception);

    }


}
