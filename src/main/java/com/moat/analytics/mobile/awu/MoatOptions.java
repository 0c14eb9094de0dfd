package com.moat.analytics.mobile.awu;

/**
 * MoatOptions is used for providing the library with any non-default options.
 */
public class MoatOptions {

    /**
     * Indicates whether collection of the Google Advertising Identifier is disabled.
     */
    public boolean disableAdIdCollection = false;
    /**
     * Enables automatic tracking of interstitial ads.
     */
    public boolean autoTrackGMAInterstitials = false;
    /**
     * Indicates whether location services are disabled.
     */
    public boolean disableLocationServices = false;
    /**
     * Enables or disables logging. The default is <code>false</code>.
     */
    public boolean loggingEnabled = false;
}
