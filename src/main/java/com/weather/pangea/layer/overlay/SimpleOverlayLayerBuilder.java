package com.weather.pangea.layer.overlay;

/**
 * A builder for {@link SimpleOverlayLayer} holding static overlays.
 *
 */
public interface SimpleOverlayLayerBuilder extends OverlayDisplayingLayerBuilder<SimpleOverlayLayer, SimpleOverlayLayerBuilder> {

}
