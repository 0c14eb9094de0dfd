package com.weather.pangea.map;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.model.overlay.Overlay;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Represents results of map touch action. It also contains backward mapping link to the layer
 */
public class MapTouchedResult {
    /**
     * The factories set exactly one of overlay, vector and geoImage; the other two stay null.
     */
    @CheckForNull
    private final Overlay overlay;
    @CheckForNull
    private final Feature vector;
    @CheckForNull
    private final GeoImage geoImage;
    /**
     * Link to the layer that provided this result
     */
    private final Layer owningLayer;

    /**
     * Private, so results are built only through the three factories.
     */
    private MapTouchedResult(@Nullable Overlay overlay, @Nullable Feature vector, @Nullable GeoImage geoImage, Layer owningLayer) {
        this.overlay = overlay;
        this.vector = vector;
        this.geoImage = geoImage;
        // A null source layer is rejected here, after the factory has checked its own argument.
        this.owningLayer = Preconditions.checkNotNull(owningLayer, "owningLayer cannot be null");
    }

    /**
     * Factory method creating a single touch action result for the {@code geoImage} touched by user
     *
     * @param geoImage touched by user geoImage
     * @return a single result of map touched action
     */
    public static MapTouchedResult forGeoImage(GeoImage geoImage, Layer source) {
        Preconditions.checkNotNull(geoImage, "geoImage cannot be null");
        return new MapTouchedResult(null, null, geoImage, source);
    }

    /**
     * Factory method creating a single touch action result for the {@code overlay} touched by user
     *
     * @param overlay touched by user overlay
     * @return a single result of map touched action
     */
    public static MapTouchedResult forOverlay(Overlay overlay, Layer source) {
        Preconditions.checkNotNull(overlay, "overlay cannot be null");
        return new MapTouchedResult(overlay, null, null, source);
    }

    /**
     * Factory method creating a single touch action result for the {@code vector} touched by user
     *
     * @param vector touched by user vector
     * @return a single result of map touched action
     */
    public static MapTouchedResult forVector(Feature vector, Layer source) {
        Preconditions.checkNotNull(vector, "vector cannot be null");
        return new MapTouchedResult(null, vector, null, source);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Uses getClass, so an instance of a subclass never equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        MapTouchedResult that = (MapTouchedResult) o;

        if (overlay != null ? !overlay.equals(that.overlay) : that.overlay != null) return false;
        if (vector != null ? !vector.equals(that.vector) : that.vector != null) return false;
        if (geoImage != null ? !geoImage.equals(that.geoImage) : that.geoImage != null)
            return false;
        // The owning layer is compared as well, so the same overlay reported by two layers gives
        // unequal results.
        return owningLayer.equals(that.owningLayer);
    }

    /**
     * Get a reference to the touched by user feature. If this feature is associated with
     * {@link #getOverlay() overlay} it's data will be returned as a feature.
     * If the data object is not a feature, null will be returned.
     *
     * @return reference to touched feature or null
     * @see #getOverlay()
     * @see #getVector()
     */
    @CheckForNull
    public Feature getFeature() {
        // A vector takes precedence. Overlay data that is not a Feature yields null, and geo image
        // results always yield null.
        return vector != null
                ? vector
                : overlay != null && overlay.getData() instanceof Feature
                ? (Feature) overlay.getData()
                : null;
    }

    /**
     * Get a reference to the touched by user {@link GeoImage}
     *
     * @return reference to touched geo image or null
     */
    @CheckForNull
    public GeoImage getGeoImage() {
        return geoImage;
    }

    /**
     * @return the touched by user {@link Overlay} or null
     * @see #getFeature()
     * @see #getVector()
     */
    @CheckForNull
    public Overlay getOverlay() {
        return overlay;
    }

    /**
     * Get a reference to the {@link com.weather.pangea.layer.Layer} that provided this result
     *
     * @return reference to the owning layer
     * @see #getFeature()
     * @see #getVector()
     */
    public Layer getOwningLayer() {
        return owningLayer;
    }

    /**
     * @return the touched by user {@link Feature} or null
     * @see #getOverlay()
     */
    @CheckForNull
    public Feature getVector() {
        return vector;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, with nulls counting as 0, so the two stay
        // consistent.
        int result = overlay != null ? overlay.hashCode() : 0;
        result = 31 * result + (vector != null ? vector.hashCode() : 0);
        result = 31 * result + (geoImage != null ? geoImage.hashCode() : 0);
        result = 31 * result + owningLayer.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Only the owning layer's id is shown, not the whole layer.
        return "MapTouchedResult{" +
                "overlay=" + overlay +
                ", vector=" + vector +
                ", geoImage=" + geoImage +
                ", owningLayer=" + owningLayer.getId() +
                '}';
    }
}
