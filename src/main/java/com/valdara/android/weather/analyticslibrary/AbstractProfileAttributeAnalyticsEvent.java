package com.valdara.android.weather.analyticslibrary;

/**
 * An analytics event that sets one profile attribute to an array of values.
 */
public abstract class AbstractProfileAttributeAnalyticsEvent<T> extends AbstractAnalyticsEvent {

    private final String attrName;

    protected AbstractProfileAttributeAnalyticsEvent(String attrName) {
        super(attrName);
        this.attrName = attrName;
    }

    public String getAttrName() {
        return attrName;
    }

    public abstract T[] getValue();

    @Override
    public String toString() {
        return "AbstractProfileAttributeAnalyticsEvent{attrName='" + attrName + "'} " + super.toString();
    }
}
