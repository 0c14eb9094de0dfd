package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.AdjustedLatLngBoundsBuilder;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.LatLngBoundsBuilder;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A group of overlays. This also implements the {@link Overlay} interface so
 * it can be treated as if it was a single entity.
 */
@NotThreadSafe
public class OverlayGroup implements Overlay {
    /**
     * The zoom defaults apply only to an empty group: minimum 0 and maximum 100.
     */
    private static final int DEFAULT_MAX_ZOOM = 100;
    private static final int DEFAULT_MIN_ZOOM = 0;
    private static final LatLng DEFAULT_LAT_LNG = new LatLng(0D, 0D);

    // Note, this is the id of the overlay group not the id of the overlays it contains.
    private final String id = UUID.randomUUID().toString();
    /**
     * This holds an unmodifiable copy taken at construction, so group membership never changes
     * after that. Edits to the caller's list have no effect.
     */
    private final List<Overlay> overlays;
    /**
     * A new group reports dirty until clearDirty is first called.
     */
    private boolean dirty = true;
    @Nullable
    private Object data;

    public OverlayGroup(final List<? extends Overlay> overlays) {
        this.overlays = Collections.unmodifiableList(
                new ArrayList<>(Preconditions.checkNotNull(overlays, "overlays cannot be null.")));
    }

    public List<Overlay> getOverlays() {
        // The caller gets a fresh copy, so changing it does not alter the group.
        return new ArrayList<>(overlays);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isCrossingIdl() {
        // Both this and getGeoCenter go through getBounds, so every call walks all points of every
        // child.
        return getBounds().isCrossingDateLine();
    }

    @Override
    public LatLng getGeoCenter() {
        return getBounds().getCenter();
    }

    @Override
    public List<LatLng> getGeoPoints() {
        // Each call builds a new list with the children's points in child order.
        List<LatLng> geoPoints = new LinkedList<>();
        for (Overlay overlay : overlays) {
            geoPoints.addAll(overlay.getGeoPoints());
        }
        return geoPoints;
    }

    @Override
    public boolean isDirty() {
        // The group is dirty if its own flag is set or if any child is dirty.
        if (dirty) {
            return true;
        }

        for (Overlay overlay : overlays) {
            if (overlay.isDirty()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void clearDirty() {
        // Children are cleared too. Without that, isDirty would still return true from a dirty
        // child.
        dirty = false;
        for (Overlay overlay : overlays) {
            overlay.clearDirty();
        }
    }

    @Override
    public boolean isClickable() {
        // The group is clickable when any child is clickable. An empty group returns false.
        for (Overlay overlay : overlays) {
            if (overlay.isClickable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the calculated bounds of all the overlays in this group.
     * Note: This function can be expensive to call since it iterates over each overlay in the group and each overlay
     * could potentially iterate over numerous geographic points.
     *
     * @return the bounds containing all overlays in the group.
     */
    @Override
    public LatLngBounds getBounds() {
        // With no children there are no points to include, so a zero-size bounds at 0,0 is
        // returned.
        if (overlays.isEmpty()) {
            return new LatLngBounds(DEFAULT_LAT_LNG, DEFAULT_LAT_LNG);
        } else {
            LatLngBoundsBuilder builder = new AdjustedLatLngBoundsBuilder();
            for (LatLng latLng : getGeoPoints()) {
                builder.include(latLng);
            }
            return builder.build();
        }
    }

    @Override
    @CheckForNull
    public Object getData() {
        return data;
    }

    @Override
    public void setData(final @Nullable Object data) {
        // The data is pushed to every child and overwrites their own data. Passing null clears it
        // on all of them.
        this.data = data;
        for (Overlay overlay : overlays) {
            overlay.setData(data);
        }
    }

    @Override
    public String toString() {
        return "OverlayGroup{"
                + "id='" + id + '\''
                + ", dirty=" + dirty
                + ", overlays=" + overlays
                + ", data=" + data
                + '}';
    }

    /**
     * Finds the smallest minimum zoom across all of the overlays in this group.
     *
     * @return 0 if empty.
     */
    @Override
    public int getMinimumZoom() {
        // This is the smallest child minimum. For example, child minimums of 3 and 5 give 3.
        int min = Integer.MAX_VALUE;
        if (overlays.isEmpty()) {
            return DEFAULT_MIN_ZOOM;
        } else {
            for (Overlay overlay : overlays) {
                if (overlay.getMinimumZoom() < min) {
                    min = overlay.getMinimumZoom();
                }
            }
        }
        return min;
    }

    /**
     * Finds the largest maximum zoom across all of the overlays in this group.
     *
     * @return 100 if empty.
     */
    @Override
    public int getMaximumZoom() {
        // Because max starts at 0, the result is never below 0. For example, child maximums of 8
        // and 12 give 12.
        int max = 0;
        if (overlays.isEmpty()) {
            return DEFAULT_MAX_ZOOM;
        } else {
            for (Overlay overlay : overlays) {
                if (overlay.getMaximumZoom() > max) {
                    max = overlay.getMaximumZoom();
                }
            }
        }
        return max;
    }
}
