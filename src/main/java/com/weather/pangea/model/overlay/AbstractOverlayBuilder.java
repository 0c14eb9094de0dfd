package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Baseclass for all overlay related builders
 */
public abstract class AbstractOverlayBuilder<BuilderT extends AbstractOverlayBuilder<BuilderT>> {

    /**
     * Defaults only. setMaximumZoom accepts any non-negative value, including ones above 100.
     */
    private static final int MAX_ZOOM = 100;
    private static final int MIN_ZOOM = 0;

    private List<LatLng> geoPoints;
    private int minimumZoom;
    private int maximumZoom;

    AbstractOverlayBuilder() {
        // Stays empty until setGeoPoints is called.
        geoPoints = Collections.emptyList();
        minimumZoom = MIN_ZOOM;
        maximumZoom = MAX_ZOOM;
    }

    /**
     * Subclasses ({@link OverlayBuilder}) of this class only exist because of
     * Java's inability to properly type method chaining.  The hack they use to
     * work around this limitation is by parameterizing the base, and subclasses
     * override this method.  The type of "this" for the abstract method is
     * known when the method is being called from a concrete subclass compared
     * to simply the abstract base class.
     *
     * @return this typed to the actual builder
     */
    protected abstract BuilderT getBuilder();

    List<LatLng> getGeoPoints() {
        return geoPoints;
    }

    int getMaximumZoom() {
        return maximumZoom;
    }

    int getMinimumZoom() {
        return minimumZoom;
    }

    /**
     * Set the geoPoints of the overlay.  The geoPoints can be any number of points.  These points are used to create
     * the bounds of the marker.  Requires at least one point.
     *
     * @param newGeoPoints Not null. Not empty.
     * @return this
     */
    BuilderT setGeoPoints(List<LatLng> newGeoPoints) {
        // TODO this does absolutely nothing except check newGeoPoints and copy the values into a new list
        final List<LatLng> internalPoints = new ArrayList<>(newGeoPoints);

        // A null list already fails earlier, in the ArrayList constructor, with a
        // NullPointerException.
        Preconditions.checkArgument(!internalPoints.isEmpty(), "geoPoints cannot be empty");

        geoPoints = Collections.unmodifiableList(internalPoints);
        return getBuilder();
    }

    /**
     * Set the maximum zoom level to draw the overlay.  Default is 100.
     *
     * @param maximumZoom zoom level
     * @return this
     */
    public BuilderT setMaximumZoom(int maximumZoom) {
        // Only negatives are rejected here. Order against minimumZoom is checked when the overlay
        // is built.
        Preconditions.checkArgument(maximumZoom > -1, "maximumZoom cannot be less than zero");
        this.maximumZoom = maximumZoom;
        return getBuilder();
    }

    /**
     * Set minimum zoom level to draw the overlay.  Default is 0.
     *
     * @param minimumZoom zoom level
     * @return this
     */
    public BuilderT setMinimumZoom(int minimumZoom) {
        Preconditions.checkArgument(minimumZoom > -1, "minimumZoom cannot be less than zero");
        this.minimumZoom = minimumZoom;
        return getBuilder();
    }
}
