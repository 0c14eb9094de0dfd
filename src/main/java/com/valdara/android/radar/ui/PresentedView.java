package com.valdara.android.radar.ui;

/**
 * Marker interface for MVP Views.
 */
public interface PresentedView {
}
