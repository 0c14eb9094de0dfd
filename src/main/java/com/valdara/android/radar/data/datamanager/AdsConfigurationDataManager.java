/*
 * Loads the ad configuration in the background and stores it through the persistence base class
 * with setData. doUpdateData does nothing while a load is running. Otherwise it drops any earlier
 * subscription, marks loading begun, and subscribes to a freshly injected AdsConfigurationLoader
 * on an IO thread, with results delivered on the main thread. A failure notifies listeners and
 * schedules doUpdateData again after a delay that doubles each time. A successful item resets that
 * delay. refreshData goes through the same path.
 */
package com.valdara.android.radar.data.datamanager;

import android.os.Handler;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.data.adconfiguration.AdConfiguration;
import com.valdara.android.radar.data.adconfiguration.AdsConfigurationInjector;
import com.valdara.android.radar.data.adconfiguration.AdsConfigurationLoader;
import com.valdara.android.radar.data.adconfiguration.DaggerAdsConfigurationInjector;
import com.valdara.android.radar.logging.LogUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Data manager for the ads configuration feature.
 */

public class AdsConfigurationDataManager
        extends AbstractPersistenceDataManager<AdConfiguration>
        implements RefreshableDataManager {

    /**
     * Base backoff in milliseconds; retry doubles before posting, so the first retry after a
     * failure waits 2000 ms.
     */
    private static final int AD_CONFIGURATION_DEFAULT_WAIT_TIME = 1000;

    /**
     * The no-argument Handler is bound to the Looper of the thread that builds this manager, so
     * scheduled retries run on that thread.
     */
    private final Handler retryHandler = new Handler();
    /**
     * Current backoff delay, shared between retry (grows it) and onNext (resets it).
     */
    private int retryTime = AD_CONFIGURATION_DEFAULT_WAIT_TIME;
    /**
     * Kept so cancelPendingRequest can unsubscribe the running load; null when nothing is held.
     */
    private Subscription adsConfigurationSubscription;

    public AdsConfigurationDataManager(int timeToLiveMillis) {
        super(AdConfiguration.class, timeToLiveMillis);
    }

    @Override
    protected void onInjectComponents() {
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
    }

    @Override
    void doUpdateData() {
        // loading state 1: a request is already running
        if (getLoadingState() == 1) {
            LogUtils.d(tag, "AdsConfiguration request in progress...");
        } else {
            // Unsubscribing first keeps an older subscription from delivering into this manager
            // after the new one starts.
            cancelPendingRequest();
            beginLoading();
            // A new injector and loader are built for every load, so each attempt gets a fresh
            // observable.
            AdsConfigurationInjector injector = DaggerAdsConfigurationInjector.builder()
                    .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                    .build();
            adsConfigurationSubscription = new AdsConfigurationLoader(injector).observable()
                    .subscribeOn(Schedulers.io())// with worker thread
                    .observeOn(AndroidSchedulers.mainThread())// notify UI thread
                    .subscribe(new Subscriber<AdConfiguration>() {
                        @Override
                        public void onCompleted() {
                            LogUtils.d(tag, "onCompleted:: Completed geo code request");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.d(tag, "onError:: exception while getting the turbo request. ", e);
                            notifyListenersLoadingFailed(e);
                            // Retrying after notifying lets listeners see each failure before the
                            // next attempt is queued.
                            retry();
                        }

                        @Override
                        public void onNext(AdConfiguration adConfiguration) {
                            LogUtils.d(tag, "onNext :: " + adConfiguration);
                            // A success restarts the backoff, so the next failure waits 2000 ms
                            // again instead of continuing the earlier growth.
                            retryTime = AD_CONFIGURATION_DEFAULT_WAIT_TIME;
                            setData(adConfiguration);
                        }
                    });
        }
    }


    /**
     * Unsubscribes and clears the stored subscription; with no subscription held it does nothing.
     */
    public void cancelPendingRequest() {
        if (adsConfigurationSubscription != null) {
            adsConfigurationSubscription.unsubscribe();
            adsConfigurationSubscription = null;
        }

    }

    private void retry() {
        // Doubling stops once the delay exceeds Integer.MAX_VALUE / 2, so it cannot overflow: 1000
        // doubles twenty-one times to 2,097,152,000 ms and then stays there.
        if (retryTime <= Integer.MAX_VALUE / 2) {
            retryTime = retryTime * 2;
        }
        // The method reference re-enters doUpdateData after the delay, so the loading-state check
        // still applies to the retry.
        retryHandler.postDelayed(this::doUpdateData, retryTime);
    }

    @Override
    public void refreshData() {
        // An external refresh uses the same guard, so it is ignored while a load is in progress.
        doUpdateData();
    }
}
