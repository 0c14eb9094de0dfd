/*
 * Marker type with no fields; an instance carries nothing beyond its type.
 */
package com.valdara.android.radar.ui.layers;

public class HideAllLayersSettingsEvent {

}
