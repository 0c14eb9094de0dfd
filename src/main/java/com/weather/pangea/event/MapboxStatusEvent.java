package com.weather.pangea.event;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * An event indicating the available status of an underlying {@link MapboxMap}. Implementers should
 * fire an event indicating whether mapbox is available or not available.
 */
public class MapboxStatusEvent {
    private final MapboxMap mapboxMap;
    /**
     * Null means the style is unavailable, and isAvailable is derived from this field alone.
     */
    @Nullable
    private final Style style;

    /**
     * Create a {@link MapboxStatusEvent}
     *
     * @param mapboxMap the current mapbox map in question
     * @param style     the current style or null if not available
     */
    public MapboxStatusEvent(final MapboxMap mapboxMap,
                             @Nullable final Style style) {
        // The map is required, but the style may be null at construction.
        this.mapboxMap = Preconditions.checkNotNull(mapboxMap, "mapboxMap cannot be null");
        this.style = style;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (!getClass().equals(o.getClass()))) {
            return false;
        }

        final MapboxStatusEvent that = (MapboxStatusEvent) o;

        if (!mapboxMap.equals(that.mapboxMap)) {
            return false;
        }
        // Two unavailable events for the same map are equal.
        return style != null ? style.equals(that.style) : that.style == null;
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    @CheckForNull
    public Style getStyle() {
        return style;
    }

    @Override
    public int hashCode() {
        int result = mapboxMap.hashCode();
        // A null style contributes 0. For example, map hash 2 gives 31 * 2 + 0 = 62.
        result = 31 * result + (style != null ? style.hashCode() : 0);
        return result;
    }

    /**
     * Get flag indicating whether the mapbox style is available
     *
     * @return true if so, false otherwise
     */
    public boolean isAvailable() {
        return style != null;
    }

    @Override
    public String toString() {
        // Prints only availability, not the map or the style.
        return "MapboxStatusEvent{"
                + "isAvailable=" + isAvailable()
                + '}';
    }

}
