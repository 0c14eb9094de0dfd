package com.valdara.android.radar.analytics.support;

/**
 * Emitted when CIV is viewed.
 *
 */
public class CIVViewedEvent {
}
