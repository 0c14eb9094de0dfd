package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.weather.pangea.model.overlay.Overlay;

import java.util.List;

/**
 * Applies runtime styles to Layer for a specific concrete Overlay Model object.
 *
 * @param <OverlayT> A concrete type of {@link Overlay Overlay Models} that this instance is capable
 *  of styling Mapbox Layer for.
 * @see OverlayRuntimeStylers
 */
interface OverlayRuntimeStyler<OverlayT extends Overlay> {
    /**
     * @param overlay overlay to determine visibility for
     * @param zoomLevel the zoom level to check visibility at
     * @return whether or not the overlay should be visible at zoom level
     */
    boolean isVisible(OverlayT overlay, float zoomLevel);

    /**
     * Opacity applied to layers styled from now on. The renderer accepts only values from 0 to 1
     * before passing them down.
     */
    void setOpacity(float opacity);

    /**
     * Returns a list of new, styled Mapbox Layers to represent an {@link Overlay
     * Overlay Model} object.
     * <p>
     * The given filter expression should be applied to all created layers (usually a "==" filter).
     *
     * @param overlay The Overlay Model to style Mapbox Layers for. The passed paint and layout properties will be
     *   applied and the source will be set.
     * @param mapStyle The Mapbox Style that the Layers will be available in when added to the map.
     * @param beforeId If not {@code null}, the {@code id} to add newly-created layers before. Pass null to simply add layers to the top of
     *   the stack. The given id is guaranteed to exist in the given Style.
     * @param overlayFilterExpr the expression to use to filter the created layers accordingly
     * @return A non-null (but possibly empty) list of Mapbox Layer instances.
     */
    List<Layer> style(OverlayT overlay, Style mapStyle, String beforeId,
        Expression overlayFilterExpr);

    /**
     * Restyles layers previously returned by style() for the same overlay. OverlayRenderData calls
     * it after regenerating the overlay's feature.
     */
    void updateStyling(OverlayT overlay, List<Layer> layers, Style style);
}
