/*
 * Collects ad sizes and custom targeting pairs for a single bid request. On loadAd it hands them
 * to an AdServerConnector, which fetches the bid asynchronously and reports to the callback.
 * setSizes and putCustomTarget must be called before loadAd, which works once per instance and
 * shares this loader's DTBMetrics with the connector.
 */
package com.amazon.device.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AdLoaderImpl implements DTBAdLoader {
    private final MobileAdsLogger logger;
    private final List<DTBAdSize> adSizes;
    private final Map<String, String> customTargets;
	private final Context context;
	
	private final DTBMetrics metrics;
	
	//Make sure publisher can use this object only once
	private boolean requestHasBeenUsed;
	//Flag to decide on metric submission
	private boolean submitMetrics;

    public AdLoaderImpl(Context mContext) {
        logger = new MobileAdsLoggerFactory().createMobileAdsLogger(this.getClass().getSimpleName());
        adSizes = new ArrayList<DTBAdSize>();
        customTargets = new HashMap<String, String>();
        metrics = new DTBMetrics();
        requestHasBeenUsed = false;
        submitMetrics = true;
		this.context = mContext;
    }
    
    public DTBMetrics getMetrics() {
    	return metrics;
    }
    
    public boolean isSubmitMetrics() {
    	return submitMetrics;
    }
    
	@Override
	public void loadAd(DTBAdCallback callback) {
		if( requestHasBeenUsed ) {
			logger.e("This AdLoader object is already used. Please create a new instance to load the Ad.");
			return;
		}
		requestHasBeenUsed = true;
		
		if( adSizes.size() <= 0 ) {
			String errorMessage = "Please set one or more AdSizes in the request.";
			throw new IllegalArgumentException(errorMessage);
		}
		
        AdServerConnector adServerConnector = new AdServerConnector(context, callback, metrics, 
        		customTargets);
        adServerConnector.setSubmitMetrics(isSubmitMetrics());
        //Add all the user defined Ad sizes to the request.
        for(DTBAdSize adSize: adSizes) {
        	// Interstitials are sent under a fixed interstitial slot size, so their own width and
        	// height are not used.
        	if( adSize.isInterstitialAd() ) {
        		adServerConnector.putInterestitialAd(adSize.getSlotUUID());
        	} else {
        		adServerConnector.putAdSize(adSize.getSlotUUID(), adSize.getWidth(), adSize.getHeight());
        	}
        }
        
        //Now just start fetching the ad.
        if( adSizes.get(0).isInterstitialAd() ) {
        	metrics.startTimer(DtbMetric.INTERSTITIAL_TOTAL_LOAD_TIME);
        } else {
        	metrics.startTimer(DtbMetric.BANNER_TOTAL_LOAD_TIME);
        }
        adServerConnector.beginFetchingAdData();

	}

	@Override
	public void putCustomTarget(String key, String value) {
		customTargets.put(key, value);
	}

	@Override
	public void setSizes(DTBAdSize... adSizes) {
		// Each call replaces the earlier list, and a null element throws partway, keeping the
		// sizes added before it.
		this.adSizes.clear();
		
		logger.i("Setting " + adSizes.length + " AdSize(s) to the ad request.");
		for(DTBAdSize adSize: adSizes) {
			if( adSize == null ) {
				throw new IllegalArgumentException("DTBAdSize cannot be null.");
			}
            this.adSizes.add(adSize);
        }
	}
	
	public void setSubmitMetrics(boolean submitMetrics) {
		this.submitMetrics = submitMetrics;
	}
}
