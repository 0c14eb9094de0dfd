package com.weather.pangea.layer.windstream;

import com.weather.pangea.layer.Layer;
import com.weather.pangea.render.windstream.WindstreamConfigurable;

/**
 * This layer draws wind data using particle rendering.
 */
public interface WindstreamLayer extends Layer, WindstreamConfigurable {
}
