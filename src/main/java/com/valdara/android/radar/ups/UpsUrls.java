package com.valdara.android.radar.ups;

/**
 * The profile kit's UPS (DSX) addresses under one host, plus the alert services that this app
 * keeps: the core (global8) and severe alerts per saved location, and the follow-me services and
 * location per endpoint (their callers append the endpoint id).
 */
public class UpsUrls extends com.weather.android.profilekit.ups.UpsUrls {
    public final String global8Url;
    public final String severeUrl;
    public final String updateFollowMeLocationUrl;
    public final String followMeSevereUrl;
    public final String followMeLightningUrl;
    public final String followMeRainUrl;

    public UpsUrls(String host) {
        super(host);
        global8Url = servicesUrl + "global8";
        severeUrl = servicesUrl + "severe";
        updateFollowMeLocationUrl = profileUrl + "followme/";
        followMeSevereUrl = servicesUrl + "followme-severe/";
        followMeLightningUrl = servicesUrl + "followme-lightning/";
        followMeRainUrl = servicesUrl + "followme-rain/";
    }
}
