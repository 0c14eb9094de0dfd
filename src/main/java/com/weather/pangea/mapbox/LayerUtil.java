/*
 * Gives the map code access to a Pangea layer's renderer by checking the renderer's type: it can
 * return the renderer's LayerGroup, report whether it needs a redraw, or clear its dirty state.
 * Each helper returns null or false, or does nothing, when the renderer is not of the expected
 * type.
 */
package com.weather.pangea.mapbox;

import com.weather.pangea.layer.Layer;
import com.weather.pangea.render.Renderer;
import com.weather.pangea.render.graphics.GraphicsRenderContext;
import com.weather.pangea.render.graphics.GraphicsRenderer;

import javax.annotation.CheckForNull;

/**
 * Class that contains util methods for accessing {@link LayerGroup}s and render state of layers
 *
 */
final class LayerUtil {
    private LayerUtil() {

    }

    @CheckForNull
    static LayerGroup getLayerGroup(final Layer layer) {
        Renderer renderer = layer.getRenderer();
        if (renderer instanceof LayerGroupHolder) {
            return ((LayerGroupHolder)renderer).getLayerGroup();
        } else {
            return null;
        }
    }

    static boolean isRenderNeeded(final Layer layer) {
        Renderer renderer = layer.getRenderer();
        if (renderer instanceof GraphicsRenderer) {
            return ((GraphicsRenderer)renderer).isRenderNeeded();
        } else {
            return false;
        }
    }

    /**
     * Does nothing for renderers other than GraphicsRenderer, and also when the renderer has no
     * render context yet.
     */
    static void markClean(final Layer layer) {
        Renderer renderer = layer.getRenderer();
        if (renderer instanceof GraphicsRenderer) {
            GraphicsRenderContext context = ((GraphicsRenderer)renderer).getContext();
            if (context != null) {
                context.markClean();
            }
        }
    }
}
