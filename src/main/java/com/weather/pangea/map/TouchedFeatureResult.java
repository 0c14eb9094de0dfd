package com.weather.pangea.map;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.overlay.Overlay;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * The results for a feature under touch
 *
 */
@Immutable
public class TouchedFeatureResult {

    /**
     * When built through the factories, exactly one of overlay and vector is set. The other is
     * null, and owningLayer is never null.
     */
    private final Overlay overlay;
    private final Feature vector;
    private final Layer owningLayer;

    /**
     * Returns a {@link TouchedFeatureResult} for the supplied {@link Overlay}.
     *
     * @param overlay the touched overlay - {@code null} not allowed
     * @param owningLayer the layer that owns the touched overlay - {@code null} not allowed
     * @return an immutable {@code TouchedFeatureResult}
     */
    public static TouchedFeatureResult forOverlay(Overlay overlay, Layer owningLayer) {
        Preconditions.checkNotNull(overlay, "overlay cannot be null");
        // Only the overlay is checked here; the constructor checks owningLayer, so both factories
        // share that check.
        return new TouchedFeatureResult(overlay, null, owningLayer);
    }

    /**
     * Returns a {@link com.weather.pangea.map.TouchedFeatureResult} for the supplied {@link Feature}.
     *
     * @param vector the touched vector - {@code null} not allowed
     * @param owningLayer the layer that owns the touched vector - {@code null} not allowed
     * @return an immutable {@code TouchedFeatureResult}
     */
    public static TouchedFeatureResult forVector(Feature vector, Layer owningLayer) {
        Preconditions.checkNotNull(vector, "vector cannot be null");
        return new TouchedFeatureResult(null, vector, owningLayer);
    }

    /**
     * Private, so the two factories are the only way in, and each one passes a non-null overlay or
     * vector.
     */
    private TouchedFeatureResult(@Nullable Overlay overlay, @Nullable Feature vector, Layer owningLayer) {
        this.overlay = overlay;
        this.vector = vector;
        this.owningLayer = Preconditions.checkNotNull(owningLayer, "owningLayer cannot be null");
    }

    /**
     * @return the {@link com.weather.pangea.model.overlay.Overlay} under touch - {@code null} if not present
     */
    @CheckForNull
    public Overlay getOverlay() {
        return overlay;
    }

    /**
     * @return the {@link Feature} under touch - {@code null} if not present
     */
    @CheckForNull
    public Feature getVector() {
        return vector;
    }

    /**
     * @return the {@link Layer} that owns the overlay or vector under touch - not {@code null}
     */
    public Layer getOwningLayer() {
        return owningLayer;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TouchedFeatureResult result = (TouchedFeatureResult) o;

        // Null-aware comparison: two results whose overlays are both null count as equal on this
        // field. The vector check below works the same way.
        if (overlay != null ? !overlay.equals(result.overlay) : result.overlay != null) {
            return false;
        }

        if (vector != null ? !vector.equals(result.vector) : result.vector != null) {
            return false;
        }

        return owningLayer.equals(result.owningLayer);
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, which keeps this consistent with equals treating two nulls as
        // equal.
        int result = overlay != null ? overlay.hashCode() : 0;
        result = 31 * result + (vector != null ? vector.hashCode() : 0);
        result = 31 * result + owningLayer.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TouchedFeatureResult{" +
                "overlay=" + overlay +
                ", vector=" + vector +
                ", owningLayer=" + owningLayer.getId() +
                '}';
    }
}
