/*
 * Contract for tracking AppsFlyerEvent objects and setting a customer ID.
 */
package com.valdara.android.weather.analyticslibrary;

public interface AppsFlyerProvider {

    void trackEvent(AppsFlyerEvent appsFlyerEvent);

    void setCustomerId(String customerId);

}
