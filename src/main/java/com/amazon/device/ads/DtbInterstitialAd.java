/*
 * Wraps a PublisherInterstitialAd so that each load first asks an AdLoaderImpl for a price bid,
 * then forwards the request to the interstitial. On success the request carries the bid
 * parameters; on failure it goes through unchanged. The constructor fixes the loader to an
 * interstitial size for the given slot, and the listener setters wrap the caller's listener
 * together with the loader's metrics. The remaining calls pass straight through to the
 * interstitial.
 */
package com.amazon.device.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public final class DtbInterstitialAd {

    private final PublisherInterstitialAd publisherInterstitialAd;
    private final AdLoaderImpl adLoader;
    private com.google.android.gms.ads.AdListener publisherAdListener;

    /* Logger for the DtbInterstitialAd class. */
    private final MobileAdsLogger logger = new MobileAdsLoggerFactory().createMobileAdsLogger(getClass().getSimpleName());

    /**
     * Rejects a null context or a null or empty slotUUID before anything is created, so both final
     * fields are always set on a built instance.
     */
    public DtbInterstitialAd(Context context, String slotUUID) {
        if (context == null || StringUtils.isNullOrEmpty(slotUUID)) {
            logger.e("Context or SlotUUID is null.");
            throw new IllegalArgumentException("Context or SlotUUID cannot be null.");
        }
        publisherInterstitialAd = new PublisherInterstitialAd(context);
        adLoader = (AdLoaderImpl) DTBAdLoader.Factory.createAdLoader(context);
        adLoader.setSizes(new DTBAdSize.DTBInterstitialAdSize(slotUUID));
    }

    public com.google.android.gms.ads.AdListener getAdListener() {
        return publisherAdListener;
    }

    public String getAdUnitId() {
        return publisherInterstitialAd.getAdUnitId();
    }

    public AppEventListener getAppEventListener() {
        return publisherInterstitialAd.getAppEventListener();
    }

    public boolean isLoaded() {
        return publisherInterstitialAd.isLoaded();
    }

    public void loadAd(final PublisherAdRequest publisherAdRequest) {

        adLoader.setSubmitMetrics(false);

        // A wrapping listener is installed only when none is set yet, so one set earlier by
        // setAdListener is kept. If setAdListener was never called, the wrapper is built around a
        // null publisherAdListener.
        if (publisherInterstitialAd.getAdListener() == null) {
            publisherInterstitialAd.setAdListener(CommonUtils.createAdListner(publisherAdListener, adLoader.getMetrics()));
        }

        adLoader.loadAd(new DTBAdCallback() {

            @Override
            public void onFailure(AdError adError) {
                logger.e("Error loading the pricepoints: " + adError.getCode() + "[" + adError.getMessage() + "]");
                logger.w("Forwarding the call to DFP for default handling.");
                // A failed bid does not block the ad: the caller's original request is loaded as
                // is.
                publisherInterstitialAd.loadAd(publisherAdRequest);
            }

            @Override
            public void onSuccess(DTBAdResponse response) {

                // The ad-server timer starts only once a bid arrives, so failed bids record no
                // ad-server time.
                adLoader.getMetrics().startTimer(DtbMetric.INTERSTITIAL_ADSERVER_TIME);

                logger.d("Received Pricepoint from AdServer, forwarding it to DFP.");

                // The interstitial loads the request returned by loadDTBParams, built from the
                // caller's request plus the bid response.
                PublisherAdRequest prAdRequest = DTBAdUtil.INSTANCE.loadDTBParams(publisherAdRequest, response);
                publisherInterstitialAd.loadAd(prAdRequest);
            }
        });

    }

    /**
     * Add custom targeting parameters to be included in the ad request. A parameter with the same key will be overwritten.
     * 
     * @param key
     *            A key to represent the custom targeting key
     * @param val
     *            A value that is corresponds to the given custom targeting key
     */
    public void putCustomTarget(String key, String val) {
        adLoader.putCustomTarget(key, val);
    }

    public void setAdListener(com.google.android.gms.ads.AdListener adListener) {
        // The raw listener is kept for getAdListener, while the interstitial receives a wrapper
        // tied to the loader's metrics.
        this.publisherAdListener = adListener;
        publisherInterstitialAd.setAdListener(CommonUtils.createAdListner(adListener, adLoader.getMetrics()));

    }

    public void setAdUnitId(String adUnitId) {
        publisherInterstitialAd.setAdUnitId(adUnitId);
    }

    public void setAppEventListener(AppEventListener appEventListener) {
        publisherInterstitialAd.setAppEventListener(appEventListener);
    }

    public void show() {
        publisherInterstitialAd.show();
    }
}
