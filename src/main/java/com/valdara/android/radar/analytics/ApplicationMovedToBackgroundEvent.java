/*
 * Empty marker class; an instance itself is the signal, carrying no data.
 */
package com.valdara.android.radar.analytics;

public class ApplicationMovedToBackgroundEvent {

}
