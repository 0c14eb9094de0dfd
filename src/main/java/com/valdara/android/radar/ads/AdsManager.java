/*
 * Starts the app's ad stack once at launch and records whether the app is in the background.
 */
package com.valdara.android.radar.ads;

import com.amazon.device.ads.AdRegistration;
import com.moat.analytics.mobile.awu.MoatAnalytics;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;

import javax.inject.Inject;
import javax.inject.Named;

public class AdsManager {

    @Inject
    @Named("AdsAmazonId")
    String amazonId;

    @Inject
    RadarApp app;

    @Inject
    AppDataManagerProvider dataManagerProvider;

    @Inject
    AdsTargetingManager adsTargetingManager;

    private boolean isBackgrounded;

    /**
     * Injection must come first because every following line reads an injected field. After it,
     * the method sets the Amazon app key, refreshes ad configuration, starts targeting-data
     * loading and starts Moat analytics with the app.
     */
    public void init() {
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
        AdRegistration.setAppKey(amazonId);
        dataManagerProvider.getAdsConfigurationDataManager().refreshData();
        adsTargetingManager.init();
        initMoat();
    }

    private void initMoat() {
        MoatAnalytics.getInstance().start(app);
    }

    /**
     * Only clears the background flag; nothing else happens on return to the foreground.
     */
    public void onAppForegrounded() {
        if (isBackgrounded) {
            isBackgrounded = false;
        }
    }

    public void onAppBackgrounded() {
        isBackgrounded = true;
    }

}
