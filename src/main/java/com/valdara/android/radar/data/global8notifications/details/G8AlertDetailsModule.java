/*
 * Turns a list of alert ids into one observable of detail objects. The module is built with an id
 * list through its Builder. provideAlertDetailsRequestObservable starts one loadAlertsDetails
 * request per id with the given language and key. It then zips all of them into one list, dropping
 * the requests that failed.
 */
package com.valdara.android.radar.data.global8notifications.details;

import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.net.G8AlertDetailsService;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;

import rx.Observable;

/**
 * Module to provide the request observable for G8 alert details
 */

@dagger.Module
public class G8AlertDetailsModule {

    private static final String TAG = G8AlertDetailsModule.class.getSimpleName();

    /**
     * Held as given, without copying; it is read only when the provider method runs.
     */
    private List<String> alertsIdList;

    /**
     * Private so instances come from Builder.build().
     */
    private G8AlertDetailsModule(List<String> alertsIdList) {
        this.alertsIdList = alertsIdList;
    }

    @RequestScope
    @Provides
    Observable<List<G8AlertsDetails>>
    provideAlertDetailsRequestObservable(G8AlertDetailsService g8AlertDetailsService,
            @Named("TwcApiKey") String twcApiKey,
            @Named("TwcApiLanguage") String language) {

        // One observable per id, in list order; the zip below combines them in that same order.
        final List<Observable<G8AlertsDetails>> observables = new ArrayList<>();
        for (int i = 0; i < alertsIdList.size(); i++) {
            observables.add(g8AlertDetailsService
                    .loadAlertsDetails(alertsIdList.get(i), language, twcApiKey)
                    .onErrorReturn(e -> {
                        LogUtils.e(TAG, "Error while parsing the detail alerts.", e);
                        return null;
                    }));
        }

        // zip combines one emission from each request; if any source completes without emitting,
        // no list is produced.
        return Observable.zip(observables, objects -> {
            // The result stays null when objects is null or empty.
            List<G8AlertsDetails> alertsDetailsList = null;
            if (objects != null && objects.length > 0) {
                alertsDetailsList = new ArrayList<>(objects.length);
                for (int i = 0; i < objects.length; i++) {
                    // Skips the nulls produced by failed requests; for ids a, b, c where b fails,
                    // the list holds the details for a and c, in that order.
                    if (objects[i] != null) {
                        alertsDetailsList.add((G8AlertsDetails) objects[i]);
                    }
                }
            }
            return alertsDetailsList;
        });

    }

    public static class Builder {
        private List<String> alertsIdList;

        public Builder id(List<String> alertsIdList) {
            this.alertsIdList = alertsIdList;
            return this;
        }

        /**
         * Calling build() without id() leaves the list null, so the provider method throws
         * NullPointerException at alertsIdList.size().
         */
        public G8AlertDetailsModule build() {
            return new G8AlertDetailsModule(alertsIdList);
        }


    }
}
