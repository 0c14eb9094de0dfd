/*
 * Combines the grid configuration and inspection contract with layer-tile rendering of ByteBuffer
 * tiles.
 */
package com.weather.pangea.render.grid;

import com.weather.pangea.render.LayerTileRenderer;

import java.nio.ByteBuffer;

public interface LayerTileGridRenderer extends GridRenderer, LayerTileRenderer<ByteBuffer> {}
