/*
 * Decides when the ads view loads an ad. The presenter listens to three data sources (the current
 * app location, the turbo location model and the ad configuration) and to layer and playback
 * events on the event bus. Turbo data changes, resume and each bus event call startAdTimer, which
 * starts a countdown only when the turbo model and the location data agree on the location in view
 * and neither is loading. The timer polls the targeting manager and loads once targeting is
 * updated or the timeout ends. A load requested before the first ad configuration is marked
 * pending and retried from setupAdsConfiguration; listeners and the bus are attached in onStart
 * and detached in onStop.
 */
package com.valdara.android.radar.ui.ads;

import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.valdara.android.radar.R;
import com.valdara.android.radar.ads.AdsTargetingManager;
import com.valdara.android.radar.ads.AdsUtils;
import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.layersettings.LayerGroupSelectedEvent;
import com.valdara.android.radar.app.layersettings.SubLayerGroupChangedEvent;
import com.valdara.android.radar.app.layersettings.SubLayerListChangeSettingsEvent;
import com.valdara.android.radar.app.layersettings.SubLayerSettingsEvent;
import com.valdara.android.radar.app.location.LocationFeature;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.LoadableDataHolder;
import com.valdara.android.radar.data.adconfiguration.AdConfig;
import com.valdara.android.radar.data.adconfiguration.AdConfiguration;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.datamanager.TurboDataManager;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.ui.map.RasterLayerPlaybackInitiatedEvent;
import com.valdara.android.radar.utils.CustomCountDownTimer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter that supplies logic to the {@link AdsView}
 */
public class AdsPresenter extends BaseFragmentPresenter<AdsView, AdsComponentsInjector>
        implements FragmentPresenter<AdsView, AdsComponentsInjector> {

    /**
     * Step passed to the countdown timer next to the timeout; on each step onTick asks the
     * targeting manager whether targeting is updated.
     */
    private static final long AD_TARGETING_POLLING_INTERVAL = 100;
    /**
     * 3 seconds, 3000 ms: the longest the timer waits for targeting before onFinished loads the ad
     * anyway.
     */
    private static final long AD_TARGETING_TIMEOUT =
            TimeUnit.SECONDS.toMillis(3);

    // loading state value reported by data holders while a load is in progress
    private static final int LOADING_STATE_LOADING = 1;

    @Inject
    AppDataManagerProvider dataManagerProvider;

    @Inject
    LocationFeatureProvider locationFeatureProvider;

    @Inject
    AdsTargetingManager adsTargetingManager;

    /**
     * Set in onStart; its data holder supplies the location data compared in
     * isLocationAndWeatherDataValid.
     */
    private LocationFeature currentLocationFeature;
    /**
     * Latest turbo model. It is cleared when a turbo load starts, so a stale model can't pass the
     * validity check during a reload.
     */
    private TurboLocationModel turboLocationModel;
    private String adSlot;
    private AdSize adSize;
    /**
     * Set by the first non-null configuration and never reset, so later configuration changes are
     * ignored; loadAd reaches the view only once this is true.
     */
    private boolean isAdAlreadyInitialized;
    /**
     * Set when loadAd ran before the view was initialised; setupAdsConfiguration then restarts the
     * timer so the load still happens.
     */
    private boolean isAdLoadPending;

    /**
     * Id of the location in view, -1 until the location listener reports one; both the turbo model
     * and the location holder must match it before the timer can start.
     */
    private int currentLocationInViewId = -1;
    /**
     * Kept from onStart; startAdTimer reads its loading state, so it relies on onStart having run
     * first.
     */
    private TurboDataManager turboDataManager;

    /**
     * On registration the model is taken as delivered, even null, without starting the timer; only
     * a non-null change starts it.
     */
    private final DataHolder.DataListener<TurboLocationModel> turboLocationModelDataListener =
            new DataHolder.DefaultDataListener<TurboLocationModel>() {

                @Override
                public void onRegistered(DataHolder<TurboLocationModel> dataHolder,
                        @Nullable TurboLocationModel data) {
                    turboLocationModel = data;
                }

                @Override
                public void onDataChanged(DataHolder<TurboLocationModel> dataHolder,
                        @Nullable TurboLocationModel data) {

                    // A null change keeps the previous model rather than clearing it.
                    if (data != null) {
                        turboLocationModel = data;
                        // New turbo data is the main trigger. For example, after switching to
                        // location 9 the timer stays off until the model for 9 arrives here and
                        // the location holder also reports 9.
                        startAdTimer("turboLocationModelDataListener: onDataChanged");
                    }

                }
            };

    private final LoadableDataHolder.DataLoadingListener turboLoadingListener =
            new LoadableDataHolder.DefaultDataLoadingListener() {
                @Override
                public void onDataLoadingStarted() {
                    // Clearing makes isLocationAndWeatherDataValid return false until the reload
                    // delivers a model through onDataChanged.
                    turboLocationModel =null;
                }
                @Override
                public void onDataLoadingFailed(Throwable throwable) {
                }
            };

    /**
     * Both callbacks feed setupAdsConfiguration, which acts only on the first non-null
     * configuration.
     */
    private final DataHolder.DataListener adsConfigurationListener =
            new DataHolder.DefaultDataListener<AdConfiguration>() {
                @Override
                public void onRegistered(DataHolder<AdConfiguration> dataHolder,
                        @Nullable AdConfiguration data) {
                    LogUtils.d(tag, "ADS",
                            "onRegistered:: adsConfiguration data: " + data);
                    setupAdsConfiguration(data);
                }

                @Override
                public void onDataChanged(DataHolder<AdConfiguration> dataHolder,
                        @Nullable AdConfiguration data) {
                    LogUtils.d(tag, "ADS",
                            "onDataChanged:: adsConfiguration data: " + data);
                    setupAdsConfiguration(data);
                }
            };

    /**
     * Only records the id; a location change alone never starts the timer, which waits for
     * matching turbo data, a resume or a bus event.
     */
    private final DataHolder.DataListener<LocationInfo> currentLocationInfoDataListener =
            new DataHolder.DefaultDataListener<LocationInfo>() {

                @Override
                public void onRegistered(DataHolder<LocationInfo> dataHolder,
                        @Nullable LocationInfo data) {

                    if (data != null) {
                        LogUtils.d(tag, "ADS", "onRegistered:: current location registered: " +
                                data.getId());
                        currentLocationInViewId = data.getId();
                    }
                }

                @Override
                public void onDataChanged(DataHolder<LocationInfo> dataHolder,
                        @Nullable LocationInfo data) {
                    // this event will be raised for each location update, even for same location
                    // updates also.
                    if (data != null) {

                        // Comparing ids turns repeated updates for the same place into a log line
                        // only.
                        if (currentLocationInViewId != data.getId()) {
                            LogUtils.d(tag, "ADS",
                                    "onDataChanged:: current location changed: " +
                                            data.getId() +
                                            ", Current location: " +
                                            currentLocationInViewId);
                            currentLocationInViewId = data.getId();
                        } else {
                            LogUtils.d(tag, "ADS",
                                    "onDataChanged:: same location updated: " +
                                            data.getId() +
                                            ", Current location: " +
                                            currentLocationInViewId);
                        }
                    }
                }
            };

    /**
     * The callback's adLoaded flag keeps one timer run from loading twice. A run that loads from
     * onTick stops the timer, which skips onFinished, so onTick leaves the flag reset for the next
     * run; onFinished resets it otherwise.
     */
    private final CustomCountDownTimer pollingAdTargetingTimer =
            new CustomCountDownTimer(AD_TARGETING_TIMEOUT, AD_TARGETING_POLLING_INTERVAL,
                    new CustomCountDownTimer.TimerCallback() {

                        private boolean adLoaded = false;

                        @Override
                        public void onTick() {
                            // Targeting became ready before the timeout: polling stops and the ad
                            // loads now instead of waiting for onFinished.
                            if (isTargetingUpdated()) {
                                LogUtils.d(tag, "ADS", " onTick:: ad targeting status completed.");
                                pollingAdTargetingTimer.stop();

                                if (!adLoaded) {
                                    loadAd("onTick");
                                }

                                // stop() skips onFinished, so reset here for the next timer run.
                                adLoaded = false;
                            } else {
                                LogUtils.d(tag, "ADS", " onTick:: ad targeting status pending.");
                            }
                        }

                        @Override
                        public void onFinished() {
                            // Timeout path: the ad loads even though targeting never reported
                            // updated.
                            LogUtils.d(tag, "ADS",
                                    " onFinish:: ad targeting timed out. trigger ad load.");

                            if (!adLoaded) {
                                loadAd("onFinished");
                            }

                            adLoaded = false;
                        }
                    });

    @Override
    protected void onInjectComponents(AdsComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    private void cancelAdTargetingPolling() {

        // The guard means stop is only called on a running timer; this runs from onPause.
        if (pollingAdTargetingTimer.isTimerRunning()) {
            LogUtils.d(tag, "ADS", " cancelAdTargetingPolling:: cancelling the timer");
            pollingAdTargetingTimer.stop();
        }
    }

    /**
     * Every trigger goes through here. A trigger that arrives while the timer runs is dropped
     * rather than restarting the timer, so a burst of events inside one 3 second window leads to a
     * single load.
     */
    private void startAdTimer(String callerFunction) {
        LogUtils.d(tag, "ADS", "starting timer: caller: " + callerFunction);

        boolean isLocationAndWeatherDataValid = isLocationAndWeatherDataValid();

        if(!pollingAdTargetingTimer.isTimerRunning() && isLocationAndWeatherDataValid) {

            LogUtils.d(tag, "ADS", " startAdTimer:: " +
                    "start the timer");

            pollingAdTargetingTimer.start();
        } else {

            LogUtils.d(tag, "ADS", " startAdTimer:: " +
                    "skipping time. TimerRunning status: " +
                    pollingAdTargetingTimer.isTimerRunning() + ", isLocationAndWeatherDataValid: " +
            isLocationAndWeatherDataValid);
        }
    }

    /**
     * True only when all parts agree. For example, a turbo model for id 7, location holder data
     * with id 7 and currentLocationInViewId 7, with neither source at LOADING_STATE_LOADING, gives
     * true; any mismatch, null or ongoing load gives false. It dereferences turboDataManager and
     * currentLocationFeature, so it needs onStart first.
     */
    private boolean isLocationAndWeatherDataValid() {
        return turboLocationModel!= null &&
                turboLocationModel.getLocationInfo() != null &&
                turboLocationModel.getLocationInfo().getId() == currentLocationInViewId &&
                turboDataManager.getLoadingState() != LOADING_STATE_LOADING &&
                currentLocationFeature.getDataHolder().getLoadingState() != LOADING_STATE_LOADING &&
                currentLocationFeature.getDataHolder().getData() != null &&
                currentLocationFeature.getDataHolder().getData().getId() == currentLocationInViewId;
    }

    private void setupAdsConfiguration(AdConfiguration adsConfiguration) {

        // A null configuration is ignored. The flag is set before any other work, so a second
        // delivery can't initialise the view twice.
        if (adsConfiguration != null && !isAdAlreadyInitialized) {

            isAdAlreadyInitialized = true;

            AdConfig adConfig = null;

            // use tablet or phone configuration
            List<AdConfig> adConfigurations;
            // The resource flag chooses between the tablet and phone configuration lists.
            boolean isTablet = getContext().getResources().getBoolean(R.bool.isTablet);

            if (isTablet) {
                adConfigurations = adsConfiguration.getTablet();
            } else {
                adConfigurations = adsConfiguration.getPhone();
            }

            // Only the first entry is used; with a null or empty list adConfig stays null and is
            // still passed on.
            if (adConfigurations != null && adConfigurations.isEmpty() == false) {
                adConfig = adConfigurations.get(0);
            }

            Bundle adsTargetingParams = new Bundle();
            // Fills adsTargetingParams as a side effect and returns the suffix built from the
            // config and adSlot, so setAdSizeAndSlot must run before the first configuration
            // arrives.
            String adUnitSuffix = AdsUtils.parseAdUnitSuffix(adConfig, adSlot, adsTargetingParams);

            // pass the parsed ad unit suffix and targeting params to the view
            getView().initAdsView(adUnitSuffix, adSize, adsTargetingParams);

            // A load requested before the view was ready goes back through the timer instead of
            // loading directly, so the location and targeting checks still apply.
            if (isAdLoadPending) {
                LogUtils.d(tag, "ADS",
                        "setupAdsConfiguration :: starting ad timer to show ads.");
                startAdTimer("setupAdsConfiguration: ");
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // register the bus
        getEventBus().register(this);

        // Resolves the app-level location feature; this must happen before the listener is added
        // and before any startAdTimer call.
        currentLocationFeature = locationFeatureProvider.getLocationFeature(
                LocationComponentIdentifiers.APP);
        // add current location listener
        currentLocationFeature.getDataHolder().addDataListener(currentLocationInfoDataListener);
        turboDataManager = dataManagerProvider.getTurboDataManager();
        turboDataManager.addDataListener(turboLocationModelDataListener);
        turboDataManager.addDataLoadingListener(turboLoadingListener);
        dataManagerProvider.getAdsConfigurationDataManager().addDataListener(
                adsConfigurationListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        // un-register the bus
        getEventBus().unregister(this);

        // Listeners are removed here but the timer is left alone; onPause cancels it.
        dataManagerProvider.getAdsConfigurationDataManager().removeDataListener(
                adsConfigurationListener);
        dataManagerProvider.getTurboDataManager().removeDataListener(
                turboLocationModelDataListener);
        currentLocationFeature.getDataHolder().removeDataListener(
                currentLocationInfoDataListener);
        turboDataManager.removeDataLoadingListener(turboLoadingListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checks the conditions on return to the screen, so an ad can load when the data is
        // already valid.
        startAdTimer("onResume:");
    }

    @Override
    public void onPause() {
        // Stops polling so no load fires while paused; a set isAdLoadPending flag is kept.
        cancelAdTargetingPolling();
    }

    /**
     * setting the current Ad slot and size
     *
     * @param adSlot adSlot
     * @param adSize adSize
     */
    void setAdSizeAndSlot(String adSlot, AdSize adSize) {
        // Only stored here; setupAdsConfiguration reads these once, on the first configuration, so
        // later calls don't change an initialised view.
        this.adSlot = adSlot;
        this.adSize = adSize;
    }

    /**
     * Only logs; no presenter state changes.
     */
    void setAdSuccessfullyLoaded() {
        // log debug statement
        LogUtils.d(tag, "ADS", "Ad successfully loaded.");

    }

    private void loadAd(String callerFunction) {
        LogUtils.d(tag, "ADS", "Caller function: " + callerFunction);

        // Before initialisation the request is remembered instead of being dropped.
        if (isAdAlreadyInitialized) {
            LogUtils.d(tag, "ADS", "loadAd: loading the new ad now.");
            isAdLoadPending = false;
            // The view does the actual load, using the suffix, size and targeting given earlier in
            // initAdsView.
            getView().loadAd();
        } else {
            // set the ad load pending
            LogUtils.d(tag, "ADS", "loadAd: Ad load is pending.");
            isAdLoadPending = true;
        }
    }

    /**
     * Polled from onTick; the answer comes entirely from the injected targeting manager.
     */
    private boolean isTargetingUpdated() {
        LogUtils.d("ContentValues", "AdsPresenter:: adsTargetingObject: " + adsTargetingManager);
        return adsTargetingManager.isTargetingUpdated();
    }

    /**
     * Subscribing to the events raised from the child views and use that event as a notification
     * for the ad load: each event starts the ad targeting polling timer, which loads the ad once
     * the targeting is updated or the polling times out.
     *
     * You can refer to {@link AdsTargetingManager} this class holds the be all
     * end all representation of the Ads targeting parameters.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayerGroupSelectedEvent(LayerGroupSelectedEvent event) {
        // EventBus delivers these on the main thread. Each handler only calls startAdTimer, so an
        // event that arrives while the timer runs has no effect.
        startAdTimer("onLayerGroupSelectedEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubLayerChangeEvent(SubLayerSettingsEvent event) {
        startAdTimer("onSubLayerChangeEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubLayerListChangeEvent(SubLayerListChangeSettingsEvent event) {
        startAdTimer("onSubLayerListChangeEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubLayerGroupChangedEvent(SubLayerGroupChangedEvent event) {
        startAdTimer("onSubLayerGroupChangedEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRasterLayerPlaybackInitiated(RasterLayerPlaybackInitiatedEvent event) {
        startAdTimer("onRasterLayerPlaybackInitiated");
    }
}
