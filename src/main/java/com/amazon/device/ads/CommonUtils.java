/*
 * Helpers shared by the ad request and display paths. One copies custom targeting into request
 * options. One applies host and query-string overrides from a properties resource named in the
 * app's manifest meta-data. One wraps a publisher AdListener so metrics timers are stopped and
 * metrics submitted when loading ends.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.PinkiePie;
import com.google.android.gms.ads.AdListener;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Class to provide common helper methods for ad requests and listeners.
 *
 */
class CommonUtils {	
	/**
	 * Manifest meta-data key whose string value is the classpath path of the override properties
	 * resource.
	 */
	public static final String TEST_OVERRIDE_FILE = "com.amazon.device.ads.dtb.override";
	
	/** The private constructor to prevent instantiation */
	private CommonUtils(){}

	private static final MobileAdsLogger logger = new MobileAdsLoggerFactory()
			.createMobileAdsLogger(CommonUtils.class.getSimpleName());

	/**
	 * Targets are copied only when the "testingEnabled" setting is true and the map has entries;
	 * otherwise the options are left as they are.
	 */
	public static void attachCustomTargeting(AdTargetingOptions requestOptions, Map<String, String> customTargetMap) {
		//Update the requestoptions with all the custom targets
        if( Settings.getInstance().getBoolean("testingEnabled", false)
                && customTargetMap.size() > 0) {
        	logger.d("Setting the following custom targetting for the ad request.");
        	for(Map.Entry<String, String> customTarget: customTargetMap.entrySet()) {
        		logger.d("Key: " + customTarget.getKey() + ", Value: " + customTarget.getValue());
        		requestOptions.setAdvancedOption(customTarget.getKey(), customTarget.getValue());
        	}
        }
	}
	
	/**
	 * Looks up for the test override file and pick all the valid overrides. Attaches them to the passed webRequest.
	 */
	public static void attachOverrides4Debug(Context context, WebRequest webRequest) {
		// Any exception here, such as a missing meta-data bundle or resource, is logged as a
		// warning and not passed on, so the ad call still proceeds; a host set before the failure
		// stays on the request.
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			String overrideFile = ai.metaData.getString(TEST_OVERRIDE_FILE);
			// read properties from the file
			if (!StringUtils.isNullOrEmpty(overrideFile)) {
				logger.v("Override file: " + overrideFile);
				WebRequest.QueryStringParameters customQueryParams = new WebRequest.QueryStringParameters();
				InputStream in = CommonUtils.class.getResourceAsStream(overrideFile);
				try {
					Properties testProperties = new Properties();
					testProperties.load(in);
					for (Map.Entry<Object, Object> currentEntry : testProperties
							.entrySet()) {
						String key = (String) currentEntry.getKey();
						String value = (String) currentEntry.getValue();

						logger.v("Overrides found: " + key + " --> " + value);
						// A "hostname" key in any letter case replaces the request host instead of
						// becoming a query parameter; entries hostname=h and k=v give host h plus
						// query k=v, added unencoded.
						if (key.equalsIgnoreCase("hostname")) {
							webRequest.setHost(value);
							continue;
						}
						customQueryParams.putUnencoded(key, value);
					}
				} finally {
					in.close();
				}
				// A file holding only a hostname leaves the request's existing query parameters
				// untouched.
				if (customQueryParams.size() > 0) {
					logger.v("Setting custom query params to the web request.");
					webRequest.setQueryStringParameters(customQueryParams);
				}
			}
		} catch (Exception e) {
			logger.w("Failed to read the package info.", e);
		}
	}
	
	/**
	 * An anonymous implementation of {@link AdListener} which notifies Publisher listener as well as
	 * submits all the application level metrics after firing {@code onAdLoaded()} event.
	 * 
	 * @return AdListener that implements all the methods of Google Publisher interface.
	 */
	public static AdListener createAdListner(final AdListener publisherAdListener, final DTBMetrics metrics) {
		// Checked up front because both load callbacks below use metrics.
		if( metrics == null ) {
			logger.e("Metrics cannot be null");
			throw new IllegalArgumentException("Null metrics is passed.");
		}
		AdListener applicationAdlistner = new AdListener() {
			@Override
			public void onAdClosed() {
				if (publisherAdListener != null) {
					publisherAdListener.onAdClosed();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Failure forwards first, then submits metrics without stopping any running
				// timers.
				if (publisherAdListener != null) {
					publisherAdListener.onAdFailedToLoad(errorCode);
				}

				PinkiePie.DianePie();
				//Submit metrics.
				DTBMetrics.Submitter.INSTANCE.submitMetrics(metrics);
			}


			@Override
			public void onAdLeftApplication() {
				if (publisherAdListener != null) {
					publisherAdListener.onAdLeftApplication();
				}
			}

			// Each timer is stopped only if started, so one listener serves banner and
			// interstitial loads; timers stop before the publisher is notified and metrics
			// submitted.
			@Override
			public void onAdLoaded() {
				//Stop timers
				if( metrics.isStarted(DtbMetric.BANNER_ADSERVER_TIME) ) {
					metrics.stopTimer(DtbMetric.BANNER_ADSERVER_TIME);
				}
				if( metrics.isStarted(DtbMetric.BANNER_TOTAL_LOAD_TIME) ) {
					metrics.stopTimer(DtbMetric.BANNER_TOTAL_LOAD_TIME);
				}
				if( metrics.isStarted(DtbMetric.INTERSTITIAL_ADSERVER_TIME) ) {
					metrics.stopTimer(DtbMetric.INTERSTITIAL_ADSERVER_TIME);
				}
				if( metrics.isStarted(DtbMetric.INTERSTITIAL_TOTAL_LOAD_TIME) ) {
					metrics.stopTimer(DtbMetric.INTERSTITIAL_TOTAL_LOAD_TIME);
				}

				if (publisherAdListener != null) {
					publisherAdListener.onAdLoaded();
				}

				//Submit metrics
				DTBMetrics.Submitter.INSTANCE.submitMetrics(metrics);
			}

			@Override
			public void onAdOpened() {
				if (publisherAdListener != null) {
					publisherAdListener.onAdOpened();
				}
			}
		};
		return applicationAdlistner;
	}
}
