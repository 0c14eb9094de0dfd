/*
 * Stand-in for the IBM Airlock SDK (outside code that can't be had): only the members the app calls.
 */
package com.ibm.airlock.common.data;

import org.json.JSONObject;

import javax.annotation.Nullable;

/**
 * One feature flag: its name, whether it is on, and its configuration (null when it has none).
 */
public class Feature {
    private final String name;
    private final boolean on;
    @Nullable
    private final JSONObject configuration;

    public Feature(String name, boolean on, @Nullable JSONObject configuration) {
        this.name = name;
        this.on = on;
        this.configuration = configuration;
    }

    public String getName() {
        return name;
    }

    public boolean isOn() {
        return on;
    }

    @Nullable
    public JSONObject getConfiguration() {
        return configuration;
    }
}
