package com.moat.analytics.mobile.awu;

import android.app.Activity;
import android.view.View;

import com.google.ads.interactivemedia.v3.api.AdsManager;

/**
 * The Android Moat SDK Plugin for the Google IMA DAI SDK.
 *
 * <p>
 * Creating and linking AdsLoader components to trackers happens inside of the
 * onAdsManagerLoaded() callback.
 * </p>
 * <pre><code>
 * private class SSAIAdsLoaderListener implements AdsLoader.AdsLoadedListener {
 *
 *     public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
 *          ...
 *          MoatPlugin moatPlugin = new MoatPlugin(PARTNER_CODE);
 *          ...
 *          adsManagerLoadedEvent.getStreamManager().addAdErrorListener(new SSAIAdErrorListener(moatPlugin.d()));
 *          ...
 *     }
 *
 * }
 * </code></pre>
 **/
public class IMAMoatPlugin implements MoatPlugin {

    /**
     * Captured once and passed to every tracker that the live manager's provider creates.
     */
    private final String partnerId;
    public IMAMoatPlugin(final String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Creates provider for IMA video trackers
     * @return provider
     */
    private e<i> createTrackerProvider(final String partnerId) {
        // Building this provider creates no tracker; one is built each time the provider's a() is
        // invoked.
        return new e<i>() {
            @Override
            public i a() {
                return aa.a(new aa.a<i>() {
                    @Override
                    public com.moat.analytics.mobile.awu.a.b.a<i> a() {
                        t.a("[INFO] ", "Attempting to create IMAVideoTracker");
                        return com.moat.analytics.mobile.awu.a.b.a.a(new j(partnerId));
                    }

                }, i.class);
            }
        };
    }

    /**
     * Each call returns a new live manager with its own provider, bound to the same partner id.
     */
    public IMATrackerManager a() {
        e<i> trackerProvider = createTrackerProvider(partnerId);
        return new h(trackerProvider);
    }

    public IMATrackerManager b() {
        return new NoOpTrackerManager();
    }
    /**
     * @return a no op tracker manager
     */
    @Override
    public Object c() {
        return b();
    }

    /**
     * @return a live tracker manager
     */
    @Override
    public Object d() {
        return a();
    }

    /**
     * Returned when tracking should be inert. Both callbacks accept any arguments, including null,
     * and do nothing.
     */
    static class NoOpTrackerManager implements IMATrackerManager {
        @Override
        public void setActivity(Activity activity) {}
        @Override
        public void onNewAdsManager(final AdsManager adsManager, final View adView) {

        }
    }
}
