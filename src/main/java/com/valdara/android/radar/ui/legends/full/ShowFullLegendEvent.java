package com.valdara.android.radar.ui.legends.full;

/**
 * Event which is needed to enable Full Legend screen
 */

public class ShowFullLegendEvent {
}
