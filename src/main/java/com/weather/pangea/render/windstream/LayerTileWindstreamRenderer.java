package com.weather.pangea.render.windstream;

import com.weather.pangea.render.LayerTileRenderer;

import java.nio.ByteBuffer;

/**
 * Renders tiles of type ByteBuffer using Windstream.
 */
public interface LayerTileWindstreamRenderer extends WindstreamRenderer, LayerTileRenderer<ByteBuffer> {}
