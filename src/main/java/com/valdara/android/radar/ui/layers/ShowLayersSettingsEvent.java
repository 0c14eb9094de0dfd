/*
 * A field-less class; an instance carries no data beyond its type.
 */
package com.valdara.android.radar.ui.layers;

public class ShowLayersSettingsEvent {
}
