package com.amazon.device.ads;

import android.content.Context;

import com.PinkiePie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AdServerConnector {    
    private final MobileAdsLogger logger;
    private final Context context;
    
    //AdSlots in this request
    private final List<AdSlot> adSlots;
    
    //Mapping from size to slotID is needed to associate price point returned from AAX to the AdSlot
    private final Map<String, String> sizeSlotUUIDMap;
    
    //Callback to pass the response/error.
    private final DTBAdCallback callback;
    
    //The adResponse fetched from the AAX
    private final DTBAdResponse adResponse;
    
    //Metrics object
    private final DTBMetrics metrics;

    // error in exception conditions.
    private volatile AdError adError;
    
    //Flag to decide when we should submit metrics.
    private boolean submitMetrics;
    
    //Custom Targeting
    private final Map<String, String> customTargetMap;

    public AdServerConnector(Context context, DTBAdCallback callback, DTBMetrics metrics, 
    		Map<String, String> customTargetMap) {
        logger = new MobileAdsLoggerFactory().createMobileAdsLogger(this.getClass().getSimpleName());
        this.adSlots = new ArrayList<AdSlot>();
        
        this.sizeSlotUUIDMap = new HashMap<String, String>();
        this.adResponse = new DTBAdResponse();
        this.adError = null;
        this.submitMetrics = true;//Make sure that metrics, by default, is enabled.
        
        // Checked before the final fields are assigned. A failure throws and no connector is
        // created.
        if( context == null || metrics == null ) {
        	logger.e("Context is null or DTBMetrics is null");
            throw new IllegalArgumentException("Context or DtbMetrics cannot be null.");
        }

        this.context = context;
        this.callback = callback;
        this.metrics = metrics;
        this.customTargetMap = customTargetMap;
    }
    
    public void beginFetchingAdData() {

    	AdRegistration.registerApp(this.context);
    	
        // Each outcome of the waiter, ready or failed, calls triggerCallback exactly once.
        CustomStartupWaiter startupWaiter = new CustomStartupWaiter();
        startupWaiter.start();
    }
    
    /**
     * Custom startup waiter to make ad call only after we have AAX configuration.
     */
    private class CustomStartupWaiter extends StartUpWaiter {
        public CustomStartupWaiter() {
            super(Settings.getInstance(), Configuration.getInstance());
        }

        @Override
        protected void startUpFailed() {
			PinkiePie.DianePie();
            logger.e("Failed to load configuration from AAX.");
            adError = new AdError(AdError.ErrorCode.INTERNAL_ERROR, "Error initializing the AdRequest.");
            triggerCallback();
        }

        @Override
        protected void startUpReady() {
        	// This timer is stopped only on an HTTP OK response. On every other path it is left
        	// running when metrics are submitted.
        	metrics.startTimer(DtbMetric.AAX_BID_TIME);
            processDTB();
            triggerCallback();
        }
    }
    
    /**
     * Processes the adtargeting options from the publisher, invokes AAX and 
     * stores the returned pricepoints or the error for the callback.
     */
    protected void processDTB() {
        AdvertisingIdentifier.Info adInfo = (new AdvertisingIdentifier()).getAdvertisingIdentifierInfo();
        // If canDo() is false, no request is sent and the callback gets REQUEST_ERROR.
        if( !adInfo.canDo() ) {
        	logger.e("An internal request was not made on a background thread.");
        	adError = new AdError(AdError.ErrorCode.REQUEST_ERROR, "Ad request was made on main thread.");
        	return;
        }
        
        //Set the custom settings to the adApi.
        AdTargetingOptions requestOptions = new AdTargetingOptions();
        requestOptions.setAdvancedOption("isDTBMobile", Boolean.TRUE.toString());
        requestOptions.setAdvancedOption("adsdk", Ver.getSDKVersion());
        
        //Custom Targeting
        CommonUtils.attachCustomTargeting(requestOptions, customTargetMap);

        AdRequest adRequest = new AdRequest(requestOptions).setAdvertisingIdentifierInfo(adInfo);
        for (AdSlot slot : adSlots) {
            adRequest.putSlot(slot);
        }

        // invoke AAX
        WebRequest webRequest = adRequest.getWebRequest();
        webRequest.setUseSecure(true);
        webRequest.setDisconnectEnabled(false);
        
        //Add all the debugging overrides
        CommonUtils.attachOverrides4Debug(context, webRequest);
        try {
            WebRequest.WebResponse webResponse = webRequest.makeCall();

            if (!webResponse.isHttpStatusCodeOK()) {
				PinkiePie.DianePie();
                logger.e("Error connecting to Adserver.");

                adError = new AdError(AdError.ErrorCode.NETWORK_ERROR, "Error connecing Ad server.");
            } else {
            	metrics.stopTimer(DtbMetric.AAX_BID_TIME);
            	
                final JSONObject jsonResponse = webResponse.getResponseReader().readAsJSON();
                
                logger.i("Response has been received from AAX server");

                //Get and store the instrumentation pixel url.
                if( jsonResponse.has("instrPixelURL") ) {
                	String instrPixURL = jsonResponse.getString("instrPixelURL");
                	metrics.setInstPxlUrl(instrPixURL);                	
                }
                
                if (jsonResponse.has("errorCode") && jsonResponse.getString("errorCode").equals("200")
                    && jsonResponse.has("ads")) {

                    JSONObject adsList = jsonResponse.getJSONObject("ads");

                    for (Iterator<?> keyIterator = adsList.keys(); keyIterator.hasNext();) {
                        String key = (String) keyIterator.next();
                        JSONObject adListObject = adsList.getJSONObject(key);
                        String size = adListObject.getString("sz");
                        //Set the bidID to the AdResponse.
                        adResponse.setBidId(adListObject.getString("b"));
                        // The returned "sz" string must match a key built in putAdSize, e.g.
                        // "320x50". An unknown size gives a null slot UUID. Two slots of the same
                        // size share the UUID of the one added last.
                        PricePoint price = new PricePoint(key, size, sizeSlotUUIDMap.get(size));
                        adResponse.putPricePoint(price);
                    }
                } else {
                	PinkiePie.DianePie();
                	
                    // Only "400" is reported as a request error. A missing or any other errorCode
                    // is treated as no fill.
                    if( jsonResponse.has("errorCode") && jsonResponse.getString("errorCode").equals("400") ) {
                    	logger.e("Ad Server punted due to invalid request.");
                    	adError = new AdError(AdError.ErrorCode.REQUEST_ERROR, "Invalid request passed to AdServer.");
                    } else {
                    	logger.e("AD server response has not retured any pricepoint, looks like it has punted.");
                    	adError = new AdError(AdError.ErrorCode.NO_FILL, "No Ad returned by AdServer.");
                    }
                }
            }

        } catch (WebRequest.WebRequestException e) {
			PinkiePie.DianePie();
            // Exceptions indicate an error in connection to ad server.
        	logger.e("Connection to AdServer failed.", e);
        	adError = new AdError(AdError.ErrorCode.NETWORK_ERROR, "Error connecing Ad server.");
        } catch (JSONException e) {
            //An exception is thrown if the response is not in proper JSON format.
        	logger.e("Parsing of MSDK response failed.", e);
        	adError = new AdError(AdError.ErrorCode.INTERNAL_ERROR, "Error parsing ad response.");
        }
    }
    
    /**
     * Adds the custom ad size and the associated slotUUID to the ad request. Keeps the UUID of the 
     * respective ad size in another list for future references. 
     * @param slotUUID: slotUUID of the ad slot
     * @param width: The width to be added to the request.
     * @param height: The height to be added to the request.
     */
    public void putAdSize(String slotUUID, int width, int height) {
        AdSize adSize = new AdSize(width, height);
        AdController adController = new AdController(context, adSize);

        AdTargetingOptions targetingOptions = new AdTargetingOptions();
        targetingOptions.setAdvancedOption("slot", slotUUID);
        targetingOptions.setAdvancedOption("enableVideoAds", Boolean.FALSE.toString());
        AdSlot adSlot = new AdSlot(adController, targetingOptions);

        //Make sure slot number is unique so that we don't overwrite any slot from the list.
        int slotNumber = 1;
        //If there are already slots added to the request, get the next available id.
        if( adSlots.size() > 0) {
        	// The slot number is one past the last added slot. Banner and interstitial slots share
        	// this sequence, e.g. three sizes get 1, 2, 3.
        	slotNumber = (adSlots.get(adSlots.size()-1).getSlotNumber() + 1);
        }
        adSlot.setSlotNumber(slotNumber);
        adSlots.add(adSlot);

        // The key has the form "WxH", e.g. 320 and 50 give "320x50". It is the lookup key for "sz"
        // in the response.
        sizeSlotUUIDMap.put(width + "x" + height, slotUUID);
    }

    /**
     * Adds an interstitial ad to the ad request, with the associated slotUUID. Keeps track
     * of the respective ad size for the future reference.
     * @param slotUUID The SlotUUID associated with the publisher
     */
	public void putInterestitialAd(String slotUUID) {
        AdTargetingOptions targetingOptions = new AdTargetingOptions();
        targetingOptions.setAdvancedOption("slot", slotUUID);
        targetingOptions.setAdvancedOption("enableVideoAds", Boolean.FALSE.toString());
        AdSlot adSlot = new AdSlot(new AdController(this.context, AdSize.SIZE_INTERSTITIAL), 
                                                                    targetingOptions);
        int slotNumber = 1;
        if( adSlots.size() > 0) {
        	slotNumber = (adSlots.get(adSlots.size()-1).getSlotNumber() + 1);
        }
        adSlot.setSlotNumber(slotNumber);
        adSlots.add(adSlot);

        // Every interstitial uses the same fixed key, so with several interstitials only the last
        // slot UUID is kept.
        sizeSlotUUIDMap.put( "9999x9999", slotUUID);
    }
	
	public boolean isSubmitMetrics() {
		return submitMetrics;
	}
	
	public void setSubmitMetrics(boolean submitMetrics) {
		this.submitMetrics = submitMetrics;
	}
    
    /**
     * Trigger the callback with success or failure based on the adRespnse ot error returned by processing on AAX.
     * After triggering the callback, this also submits the metrics if submission is enabled.
     */
    protected void triggerCallback() {
        // The callback is posted to the main thread, while metrics below are submitted right away
        // on the calling thread. Submission can therefore happen before the callback runs. A null
        // callback still leads to submission.
        ThreadUtils.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                if( callback != null ) {
                    if( adError == null ) {
                    	logger.d("Passing the adresponse to success callback with pricepoints: [" + adResponse.getDefaultPricePoints() + "]");
                        callback.onSuccess(adResponse);
                    } else {
                    	logger.d("Passing error to failure callback with errorCode: " + adError.getCode() + "[" + adError.getMessage() + "]");
                        callback.onFailure(adError);
                    }
                } else {
                	logger.e("Callback is null. Please create an object of DTBAdCallback and pass it to the loadAd().");
                }
            }
        });

        //Submit metrics now.
        if( submitMetrics ) {
        	DTBMetrics.Submitter.INSTANCE.submitMetrics(metrics);
        }
    }
}
