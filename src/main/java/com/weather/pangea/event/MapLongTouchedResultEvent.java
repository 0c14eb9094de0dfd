package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.map.MapTouchedResult;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.model.overlay.Overlay;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * This event can be used in situations where the touched {@link Feature} results need to be delayed
 * until after the renderer has had a chance to paint
 *
 */
public class MapLongTouchedResultEvent {
    /**
     * Null when nothing was touched, and every result getter then returns null instead of
     * dereferencing it.
     */
    @Nullable
    private final MapTouchedResult touchResult;
    /**
     * Always required, and equals and hashCode use it without a null check.
     */
    private final MapLongTouchEvent touchEvent;

    /**
     * Instantiate a {@link MapLongTouchedResultEvent} or instantiate a {@link MapTouchedResult}
     * and place it in the event
     *
     * @param touchResult The touched results(can be null if nothing was touched)
     * @param touchEvent  the event that triggered the touch
     */
    public MapLongTouchedResultEvent(@Nullable final MapTouchedResult touchResult,
                                     final MapLongTouchEvent touchEvent) {
        // Stored as given with no check, since null is a valid nothing-touched value.
        this.touchResult = touchResult;
        this.touchEvent = Preconditions.checkNotNull(touchEvent, "touchEvent cannot be null");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (!getClass().equals(o.getClass()))) {
            return false;
        }
        final MapLongTouchedResultEvent that = (MapLongTouchedResultEvent) o;

        if (!touchEvent.equals(that.touchEvent)) {
            return false;
        }
        // Two events with no result are equal when their touch events match.
        return touchResult != null ? touchResult.equals(that.touchResult) : that.touchResult == null;
    }

    /**
     * Get the touched feature, if any
     *
     * @return the feature
     */
    @CheckForNull
    public Feature getFeature() {
        // Delegates to the result's getFeature, while getVector below reads a separate accessor on
        // the same result.
        return touchResult == null ? null : touchResult.getFeature();
    }

    /**
     * Get the touched geoImage the feature was touched on
     *
     * @return the geoImage
     */
    @CheckForNull
    public GeoImage getGeoImage() {
        return touchResult == null ? null : touchResult.getGeoImage();
    }

    /**
     * Get the result of the touched overlay, if any
     *
     * @return the overlay
     */
    @CheckForNull
    public Overlay getOverlay() {
        return touchResult == null ? null : touchResult.getOverlay();
    }

    /**
     * Get the result of the touched layer that owns the touched data(feature or image),
     * if any
     *
     * @return the layer
     */
    @CheckForNull
    public Layer getOwningLayer() {
        return touchResult == null ? null : touchResult.getOwningLayer();
    }

    /**
     * Get the {@link MapLongTouchEvent} associated with the result
     *
     * @return original touch event
     */
    public MapLongTouchEvent getTouchEvent() {
        return touchEvent;
    }

    /**
     * Get the touched vector if any
     *
     * @return vector that was touched, if any
     */
    @CheckForNull
    public Feature getVector() {
        return touchResult == null ? null : touchResult.getVector();
    }

    @Override
    public int hashCode() {
        int result = touchEvent.hashCode();
        // A missing result contributes 0. For example, touch hash 5 gives 31 * 5 + 0 = 155.
        result = 31 * result + (touchResult != null ? touchResult.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MapTouchedResultEvent{"
                + "touchEvent=" + touchEvent
                + ", touchResult=" + touchResult
                + '}';
    }
}
