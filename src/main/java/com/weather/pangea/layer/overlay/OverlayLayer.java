package com.weather.pangea.layer.overlay;

import com.weather.pangea.layer.Layer;

/**
 * A layer that supports {@link com.weather.pangea.model.overlay.Overlay}s.
 *
 */
public interface OverlayLayer extends Layer, OverlayFinder {
}
