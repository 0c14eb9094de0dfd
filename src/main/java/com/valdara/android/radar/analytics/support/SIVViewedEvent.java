package com.valdara.android.radar.analytics.support;

/**
 * Emitted when SIV is viewed.
 *
 */
public class SIVViewedEvent {
}
