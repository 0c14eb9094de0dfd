package com.weather.pangea.render.overlay;

import android.graphics.RectF;

import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.render.Renderer;

import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * An interface for rendering overlays.
 *
 */
public interface OverlayRenderer extends Renderer {
    /**
     * Adds an overlay to the list of added overlays.
     * @param overlay The overlay to add.
     */
    void addOverlay(Overlay overlay);

    /**
     * Adds multiple overlays to the list of added overlays.
     * @param overlays The overlays to add.
     */
    void addAllOverlays(Collection<? extends Overlay> overlays);

    /**
     * Clears the list of added/updated overlays.
     */
    void clearOverlays();

    /**
     * Sets the overlays that are being displayed.
     * @param overlays Overlays to set.
     */
    void setOverlays(Collection<? extends Overlay> overlays);

    /**
     * Processes any pending overlay additions/updates/removals.
     */
    void processUpdates();

    /**
     * Removes an overlay.
     * @param overlay The overlay to remove.
     */
    void removeOverlay(Overlay overlay);

    /**
     * Removes multiple overlays.
     * @param overlays The overlays to remove.
     */
    void removeAllOverlays(Collection<? extends Overlay> overlays);

    /**
     * Gets the overlays located at the provided coordinates.
     *
     * @param hitRect The world rectangle's location to get overlays at.
     * @param opacityThreshold The minimum opacity for overlays
     * @return All overlays that intersect the supplied world coordinates.
     */
    List<Overlay> getOverlaysAt(RectF hitRect, float opacityThreshold);

    /**
     * Gets the first overlay found at the provided coordinates.
     *
     * @param hitRect The world rectangle to get the overlay at.
     * @param opacityThreshold The minimum opacity for overlays
     * @return The overlay that was touched at the supplied coordinates. {@code null} if no overlay was touched
     *         at those coordinates.
     */
    @CheckForNull
    Overlay getOverlayTouchedAt(RectF hitRect, float opacityThreshold);
}
