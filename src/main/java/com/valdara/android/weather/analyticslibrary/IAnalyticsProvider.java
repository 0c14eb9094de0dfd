/*
 * Contract for an analytics backend: screen names, named events with string attributes, profile
 * attributes as long, string or date arrays, and a customer ID.
 */
package com.valdara.android.weather.analyticslibrary;

import java.util.Date;
import java.util.Map;

public interface IAnalyticsProvider {

    void processProfileAttribute(String name, long[] value);

    void processProfileAttribute(String name, String[] value);

    void processProfileAttribute(String name, Date[] value);

    void triggerEvent(String name, Map<String, String> attributes);

    void processScreenName(String name);

    void setCustomerId(String customerId);
}
