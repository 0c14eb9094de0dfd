package com.valdara.android.weather.analyticslibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event: a name and its attributes, in the order they were added. Subclasses parcel
 * through this class and add their CREATOR.
 */
public abstract class AbstractAnalyticsEvent implements Parcelable {

    private final String name;

    private final Map<String, String> attributes = new LinkedHashMap<>();

    protected AbstractAnalyticsEvent(String name) {
        this.name = name;
    }

    protected AbstractAnalyticsEvent(Parcel src) {
        name = src.readString();
        src.readMap(attributes, String.class.getClassLoader());
    }

    /**
     * Adds a key without a value: its presence alone is the information.
     */
    protected void addAttr(String key) {
        attributes.put(key, null);
    }

    /**
     * Sets the value of a key, replacing an earlier one.
     */
    protected void addAttr(String key, String value) {
        attributes.put(key, value);
    }

    /**
     * Takes every attribute of the other event over this one's; keys the other event lacks keep
     * their values. A null event changes nothing.
     */
    public void setAttrs(AbstractAnalyticsEvent other) {
        if (other != null) {
            attributes.putAll(other.attributes);
        }
    }

    /**
     * Hands this event to a provider.
     */
    void initiateProcessing(IAnalyticsProvider provider) {
        provider.triggerEvent(name, new LinkedHashMap<>(attributes));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeMap(attributes);
    }

    @Override
    public String toString() {
        return "AbstractAnalyticsEvent{name='" + name + "', attributes=" + attributes + '}';
    }
}
