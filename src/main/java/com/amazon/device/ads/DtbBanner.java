package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * A Class to load the Publisher Banner Ad as well as the dynamic pricing Ad simultaneously.
 * 
 */

public class DtbBanner extends FrameLayout {

    /* Namespace for the DTB Banner custom attribute(s). */
    public static final String DTB_NAMESPACE = "http://schemas.dtb.amazon.com/apk/res/android";

    /* The slot uuid attribute. */
    public static final String SLOT_UUID_TAG = "slotUUID";

    /* An instance of PublisherAdView which is created in the constructors of this class. */
    private final PublisherAdView publisherAdView;

    /* Instance of the AdLoader, which handles the dynamic price requests, individually. */
    private AdLoaderImpl adLoader;

    /* The publisher's AdListener; a wrapping listener is set on the publisherAdView. */
    private com.google.android.gms.ads.AdListener publisherAdListener;

    /* Logger for the DtbBanner class. */
    private final MobileAdsLogger logger = new MobileAdsLoggerFactory().createMobileAdsLogger(getClass().getSimpleName());

    /* Public constructors for the DtbBanner class. */
    public DtbBanner(Context context) {
        super(context);
        // This is assigned before the edit-mode check because the field is final and every
        // constructor path must set it.
        publisherAdView = new PublisherAdView(context);

        // In the layout editor nothing more is set up. adLoader stays null and the inner view is
        // not added to this layout.
        if (isInEditMode()) {
            return;
        }

        initializeView();
    }

    public DtbBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The inner view gets the same attrs so it parses ads:adSize itself. loadAdAttributes then
        // reads that size back from it.
        publisherAdView = new PublisherAdView(context, attrs);

        if (isInEditMode()) {
            return;
        }

        // loadAdAttributes calls initializeView itself, so these constructors must not call it as
        // well. Doing both would add publisherAdView to this layout twice.
        loadAdAttributes(attrs);
    }

    public DtbBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        publisherAdView = new PublisherAdView(context, attrs, defStyle);

        if (isInEditMode()) {
            return;
        }

        loadAdAttributes(attrs);
    }

    /**
     * Initializes the DTB banner once it's instantiated. Creates the adLoader and adds the publisherAdView to this layout.
     */
    private void initializeView() {
        adLoader = (AdLoaderImpl) DTBAdLoader.Factory.createAdLoader(getContext());
        addView(publisherAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Loads the slotUUID attribute from the xml, as well as the adSize attribute from the PublisherAdview.
     * 
     * @param attrs
     */
    private void loadAdAttributes(AttributeSet attrs) {
        // This must run first so adLoader exists for the setSizes call at the end.
        initializeView();

        String slotUUID = attrs.getAttributeValue(DTB_NAMESPACE, SLOT_UUID_TAG);
        // An empty or absent slotUUID fails the XML inflation with IllegalArgumentException.
        if (StringUtils.isNullOrEmpty(slotUUID)) {
            logger.e("Attribute 'slotUUID' is required for DtbBanner.");
            throw new IllegalArgumentException("Attribute 'slotUUID' is required for DtbBanner view.");
        }

        // This is null when the XML gave no ads:adSize for the inner view to parse.
        com.google.android.gms.ads.AdSize adSize = publisherAdView.getAdSize();
        if (adSize == null) {
            logger.e("Attribute 'ads:adSize' is required for DtbBanner.");
            throw new IllegalArgumentException("Attribute 'ads:adSize' is required for DtbBanner view.");
        }

        // For example, a 320x50 banner yields DTBAdSize(320, 50, slotUUID).
        adLoader.setSizes(new DTBAdSize(adSize.getWidth(), adSize.getHeight(), slotUUID));
    }

    /**
     * Destroys the publisherAdView.
     */
    public void destroy() {
        publisherAdView.destroy();
    }

    /**
     * Returns the AdListener set on the DtbBanner.
     * 
     * @return AdListener
     */
    public com.google.android.gms.ads.AdListener getAdListener() {
        return publisherAdListener;
    }

    /**
     * Returns the AdSize for the DtbBanner.
     * 
     * @return AdSize
     */
    public com.google.android.gms.ads.AdSize getAdSize() {
        return publisherAdView.getAdSize();
    }

    /**
     * Returns the AdUnitId for the DtbBanner.
     * 
     * @return String
     */
    public String getAdUnitId() {
        return publisherAdView.getAdUnitId();
    }

    /**
     * Returns the AppEventListener of the PublisherAdview.
     * 
     * @return AppEventListener
     */
    public AppEventListener getAppEventListener() {
        return publisherAdView.getAppEventListener();
    }

    /**
     * Returns the embedded publisherAdView.
     * 
     * @return PublisherAdView
     */
    public PublisherAdView getPublisherAdView() {
        return publisherAdView;
    }

    /**
     * Requests the dynamic price asynchronously and then forwards the ad request to the publisherAdView.
     * 
     * @param adRequest
     *            - An instance of PublisherAdRequest, which is forwarded from onSuccess() or onFailure() in the DTBAdCallback.
     */
    public void loadAd(final PublisherAdRequest adRequest) {

        // This turns off the loader's own metric submission. The loader's metrics object is handed
        // to the listener wrapper instead.
        adLoader.setSubmitMetrics(false);

        // The wrapper is installed only when none is set, so a wrapper from setAdListener is kept.
        // If setAdListener was never called, the wrapper is built around a null listener.
        if (publisherAdView.getAdListener() == null) {
            publisherAdView.setAdListener(CommonUtils.createAdListner(publisherAdListener, adLoader.getMetrics()));
        }

        adLoader.loadAd(new DTBAdCallback() {

            @Override
            public void onFailure(AdError adError) {
                logger.e("Error loading the pricepoints: " + adError.getCode() + "[" + adError.getMessage() + "]");
                logger.w("Forwarding the call to DFP for default handling.");
                // The failure path sends the caller's request unchanged, so the ad still loads
                // without the price parameters.
                publisherAdView.loadAd(adRequest);
            }

            @Override
            public void onSuccess(DTBAdResponse response) {

                // The ad server timer starts only on the success path; a failed price request
                // leaves it unstarted.
                adLoader.getMetrics().startTimer(DtbMetric.BANNER_ADSERVER_TIME);

                logger.d("Received Pricepoint from AdServer, forwarding it to DFP.");

                // The request is rebuilt to carry the price parameters from the response before it
                // is forwarded.
                PublisherAdRequest publisherAdRequest = DTBAdUtil.INSTANCE.loadDTBParams(adRequest, response);
                publisherAdView.loadAd(publisherAdRequest);
            }
        });
    }

    /**
     * Pauses the publisherAdView.
     */
    public void pause() {
        publisherAdView.pause();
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

    /**
     * Records a manual impression on the publisherAdView.
     */
    public void recordManualImpression() {
        publisherAdView.recordManualImpression();
    }

    /**
     * Resumes the publisherAdView.
     */
    public void resume() {
        publisherAdView.resume();
    }

    /**
     * Set the AdListener for the DtbBanner. A listener wrapping it is set on the PublisherAdview.
     * 
     * @param adListener
     */
    public void setAdListener(com.google.android.gms.ads.AdListener adListener) {
        // The caller's listener is kept so getAdListener returns it rather than the wrapper set on
        // the inner view.
        this.publisherAdListener = adListener;
        publisherAdView.setAdListener(CommonUtils.createAdListner(adListener, adLoader.getMetrics()));
    }

    /**
     * Set the AdSize for the DtbBanner and for the PublisherAdview. Also requires the SlotUUID of the AdSize.
     * 
     * @param slotUUID
     *            The SlotUUID of the desired AdSize.
     * @param adSize
     *            The desired AdSize.
     */
    public void setAdSize(String slotUUID, com.google.android.gms.ads.AdSize adSize) {
        // adSize must be non-null, since its width and height are read for the loader. The inner
        // view and the loader are given the same size.
        publisherAdView.setAdSizes(adSize);
        adLoader.setSizes(new DTBAdSize(adSize.getWidth(), adSize.getHeight(), slotUUID));
    }

    /**
     * Set the AdUnitId for the DtbBanner. It also sets the AdUnitId for the PublisherAdView.
     * 
     * @param adUnitId
     */
    public void setAdUnitId(String adUnitId) {
        publisherAdView.setAdUnitId(adUnitId);
    }

    /**
     * Set the AppEventListener for the DtbBanner. It also sets the AppEventListener for the PublisherAdview.
     * 
     * @param appEventListener
     */
    public void setAppEventListener(AppEventListener appEventListener) {
        publisherAdView.setAppEventListener(appEventListener);
    }

}
