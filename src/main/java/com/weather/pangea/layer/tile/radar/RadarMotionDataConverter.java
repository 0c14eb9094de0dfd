package com.weather.pangea.layer.tile.radar;

import com.weather.pangea.graphics.MapRect;
import com.weather.pangea.graphics.NativeBuffer;

import java.nio.FloatBuffer;

/**
 * Turns per-pixel motion speeds in miles per hour into the float buffer the motion renderer reads.
 */
@Deprecated
interface RadarMotionDataConverter {
    /**
     * Convert data buffers from the motion provider (x,y in miles/hour) into data buffer that can be
     * passed to the renderer
     * (x,y in map coordinates/minute, float data)
     *
     * @param tileAreaInMapCoords map area of this tile -- will be used to derive map scale
     * @param width               of the tile
     * @param height              of the tile
     * @param speeds              X component of speed in miles/hour
     * @param directions          Y component of speed in miles/hour
     * @return tile buffer in format the renderer expects
     */
    NativeBuffer convertToMapPoints(MapRect tileAreaInMapCoords,
        int width,
        int height,
        FloatBuffer speeds,
        FloatBuffer directions);
}
