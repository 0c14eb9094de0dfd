// Stand-in for Mapbox GL's Android SDK: the values of the "visibility" layer property.
package com.mapbox.mapboxsdk.style.layers;

public final class Property {

    public static final String NONE = "none";
    public static final String VISIBLE = "visible";

    private Property() {
    }
}
