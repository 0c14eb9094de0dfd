/*
 * Declares one shared string constant that ad code can use as a log category.
 */
package com.valdara.android.radar.ads;

public interface AdsConstants {

    //Constants
    String ADS = "ADS";
}
