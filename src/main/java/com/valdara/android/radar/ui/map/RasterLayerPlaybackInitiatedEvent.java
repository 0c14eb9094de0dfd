/*
 * Marker event carrying no data; only its type carries meaning.
 */
package com.valdara.android.radar.ui.map;

public class RasterLayerPlaybackInitiatedEvent {
}
