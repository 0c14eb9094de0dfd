/*
 * Holds the state shared by all overlays: a random id, the geo points and zoom range taken from
 * the builder, a clickable flag, attached data and a dirty flag that signals a redraw. Bounds are
 * computed lazily from the points and cached. getGeoCenter and isCrossingIdl read these cached
 * bounds. replacePoints swaps in new points, drops the cache and marks the overlay dirty.
 * Subclasses call markDirty when their own state changes and extend membersToString for toString.
 */
package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.AdjustedLatLngBoundsBuilder;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.LatLngBoundsBuilder;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * The base overlay from which all overlays derive.
 */
abstract class AbstractOverlay implements Overlay {
    /**
     * Null until the first getBounds call, and set back to null whenever the points are replaced.
     */
    @Nullable
    private LatLngBounds bounds;

    private final String id;

    /**
     * Set on creation and by markDirty and replacePoints; only clearDirty resets it.
     */
    private boolean dirty;
    private boolean clickable;

    private Object data;

    private List<LatLng> geoPoints;

    private final int minimumZoom;

    private final int maximumZoom;

    /**
     * Instantiate a new overlay using the values of the builder.
     *
     * @param builder builder
     */
    protected AbstractOverlay(AbstractOverlayBuilder<?> builder) {
        // A random UUID per instance, so ids differ between overlays even when their points are
        // identical.
        id = UUID.randomUUID().toString();
        // A new overlay starts dirty so it is drawn the first time.
        dirty = true;
        clickable = true;

        // The builder defaults to an empty list; setGeoPoints there rejects an empty list and
        // stores a read-only copy.
        geoPoints = builder.getGeoPoints();
        minimumZoom = builder.getMinimumZoom();
        maximumZoom = builder.getMaximumZoom();

        // The builder checks each zoom only for being non-negative, so their order is checked
        // here; a minimum of 10 with a maximum of 5 fails.
        Preconditions.checkArgument(
                minimumZoom <= maximumZoom,
                "minimumZoom cannot be greater than maximumZoom"
        );
    }

    /**
     * Calculate the bounds of the overlay.
     *
     * @return bounds
     */
    protected LatLngBounds calculateBounds() {
        // Includes every point, so the bounds enclose all geo points.
        final LatLngBoundsBuilder boundsBuilder =
                new AdjustedLatLngBoundsBuilder();

        for (LatLng point : geoPoints) {
            boundsBuilder.include(point);
        }

        return boundsBuilder.build();
    }

    @Override
    public void clearDirty() {
        dirty = false;
    }

    @Override
    public LatLngBounds getBounds() {
        // Computes the bounds once and reuses them until replacePoints clears the cache;
        // subclasses may override calculateBounds.
        if (bounds == null) {
            bounds = calculateBounds();
        }
        return bounds;
    }

    @Override
    @CheckForNull
    public Object getData() {
        return data;
    }

    @Override
    public LatLng getGeoCenter() {
        // The center of the bounding box, not the average of the points.
        return getBounds().getCenter();
    }

    @Override
    public List<LatLng> getGeoPoints() {
        return geoPoints;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getMaximumZoom() {
        return maximumZoom;
    }

    @Override
    public int getMinimumZoom() {
        return minimumZoom;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public boolean isCrossingIdl() {
        return getBounds().isCrossingDateLine();
    }

    @Override
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Mark the overlay as dirty, indicating changes have been made to the overlay and it should be redrawn.
     */
    protected void markDirty() {
        dirty = true;
    }

    protected String membersToString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("id=").append(id).append(", ")
                .append("geoPoints=").append(geoPoints).append(", ")
                .append("bounds=").append(bounds).append(", ")
                .append("dirty=").append(dirty).append(", ")
                .append("clickable=").append(clickable).append(", ")
                .append("data=").append(data).append(", ")
                .append("minimumZoom=").append(minimumZoom).append(", ")
                .append("maximumZoom=").append(maximumZoom);
        return builder.toString();
    }

    /**
     * Method that allows for modification of geoPoints, overriding subclasses to perform additional modifications
     *
     * @param newGeoPoints cannot be null or empty
     */
    protected final void replacePoints(Collection<LatLng> newGeoPoints) {
        Preconditions.checkNotNull(newGeoPoints, "geoPoints cannot be null");
        Preconditions.checkArgument(!newGeoPoints.isEmpty(), "Cannot modify overlay to have no points");
        // Stores a read-only copy, so later changes to the caller's collection do not alter the
        // overlay.
        geoPoints = Collections.unmodifiableList(new ArrayList<>(newGeoPoints));
        // Drops the cached bounds so the next getBounds recomputes them from the new points.
        bounds = null;
        dirty = true;
    }

    /**
     * If true, the marker can be interacted with, such as on-click.
     *
     * @param clickable clickable
     */
    public void setClickable(boolean clickable) {
        // Changes only the flag; the dirty state is left as it was.
        this.clickable = clickable;
    }

    @Override
    public void setData(@Nullable Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, with subclass fields supplied through membersToString.
        return getClass().getSimpleName() + "{" + membersToString() + "}";
    }
}
