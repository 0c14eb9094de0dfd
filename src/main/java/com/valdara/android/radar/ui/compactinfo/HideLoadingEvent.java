package com.valdara.android.radar.ui.compactinfo;

/**
 * Marker event with no fields: posted when the compact card's data has arrived, so a loading
 * indicator can end.
 */
public final class HideLoadingEvent {
}
