package com.valdara.android.weather.analyticslibrary;

import java.util.Map;

/**
 * An event for AppsFlyer: a name and its attributes (null when it has none).
 */
public class AppsFlyerEvent {

    final String name;

    final Map<String, Object> attributes;

    public AppsFlyerEvent(String name, Map<String, Object> attributes) {
        this.name = name;
        this.attributes = attributes;
    }
}
