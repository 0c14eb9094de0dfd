/*
 * Derives every UPS address from one host string in the constructor, so all of them share the same
 * base and are fixed once the object is built.
 */
package com.weather.android.profilekit.ups;

/**
 * The UPS (DSX) addresses under one host.
 */
public class UpsUrls {
    public final String dsxSessionUrl;
    public final String ssoUrl;
    public final String profileUrl;
    public final String endpointsUrl;
    public final String preferencesUrl;
    public final String locationsUrl;
    public final String servicesUrl;
    public final String iceServiceUrl;
    public final String heavyRainServiceUrl;
    public final String highWindServiceUrl;
    public final String thunderstormServiceUrl;
    public final String heavySnowServiceUrl;
    public final String denseFogServiceUrl;
    public final String extremeHeatServiceUrl;
    public final String extremeColdServiceUrl;

    public UpsUrls(String host) {
        // Only one trailing slash is dropped: "api/" becomes "api", so profileUrl is "api/p/" and
        // iceServiceUrl is "api/p/services/ice/", while "api//" would keep one slash. A null host
        // throws.
        final String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        dsxSessionUrl = base + "/session";
        ssoUrl = base + "/sso";
        profileUrl = base + "/p/";
        // The endpoints, locations, services and per-alert addresses end in a slash so an id can
        // be appended directly; preferencesUrl, session and sso do not.
        endpointsUrl = profileUrl + "endpoints/";
        preferencesUrl = profileUrl + "preferences";
        locationsUrl = profileUrl + "locations/";
        servicesUrl = profileUrl + "services/";
        iceServiceUrl = servicesUrl + "ice/";
        heavyRainServiceUrl = servicesUrl + "heavy-rain/";
        highWindServiceUrl = servicesUrl + "high-wind/";
        thunderstormServiceUrl = servicesUrl + "thunderstorm/";
        heavySnowServiceUrl = servicesUrl + "heavy-snow/";
        denseFogServiceUrl = servicesUrl + "dense-fog/";
        extremeHeatServiceUrl = servicesUrl + "extreme-heat/";
        extremeColdServiceUrl = servicesUrl + "extreme-cold/";
    }
}
