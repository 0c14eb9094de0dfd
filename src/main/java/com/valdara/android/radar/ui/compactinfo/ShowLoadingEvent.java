package com.valdara.android.radar.ui.compactinfo;

/**
 * Marker event with no fields: posted when data for Home starts loading, so a loading indicator
 * shows until a {@link HideLoadingEvent}.
 */
public final class ShowLoadingEvent {
}
