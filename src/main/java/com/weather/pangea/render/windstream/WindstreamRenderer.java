package com.weather.pangea.render.windstream;

import com.weather.pangea.render.Renderer;

/**
 * Marker Renderer interface for MapViewController rendering Windstream.
 */
public interface WindstreamRenderer extends Renderer, WindstreamConfigurable {}
