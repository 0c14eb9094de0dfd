package com.valdara.android.radar.analytics.support;

/**
 * Emitted when EIV is viewed.
 *
 */
public class EIVViewedEvent {
}
