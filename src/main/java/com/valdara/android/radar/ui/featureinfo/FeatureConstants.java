/*
 * Shared string constants for the latitude and longitude keys; interface fields are implicitly
 * static final.
 */
package com.valdara.android.radar.ui.featureinfo;

public interface FeatureConstants {

    String LAT = "lat";
    String LNG = "lng";
}
