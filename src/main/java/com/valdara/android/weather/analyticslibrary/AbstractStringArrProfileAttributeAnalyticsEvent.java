/*
 * Adapts a string-array profile attribute event to a provider by calling the String[] overload of
 * processProfileAttribute with the attribute name and value.
 */
package com.valdara.android.weather.analyticslibrary;

import android.text.TextUtils;

public abstract class AbstractStringArrProfileAttributeAnalyticsEvent
        extends AbstractProfileAttributeAnalyticsEvent<String> {

    protected AbstractStringArrProfileAttributeAnalyticsEvent(String attrName) {
        super(attrName);
    }

    @Override
    void initiateProcessing(IAnalyticsProvider provider) {
        String name = getAttrName();
        // Returns before reaching the provider, whose own guard would also drop an empty name.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String[] value = getValue();
        // A null value becomes an empty array, so the provider always receives an array.
        if (value == null) {
            value = new String[0];
        }
        provider.processProfileAttribute(name, value);
    }

    @Override
    public String toString() {
        return "AbstractStringArrProfileAttributeAnalyticsEvent{} " + super.toString();
    }

}
