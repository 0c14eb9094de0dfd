package com.weather.pangea.layer.tile.radar;

import android.graphics.PointF;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.graphics.MapRect;
import com.weather.pangea.graphics.NativeBuffer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.map.PangeaCoordProvider;
import com.weather.pangea.util.measurements.DistanceUnit;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.annotation.concurrent.ThreadSafe;

@Deprecated
@ThreadSafe
class RadarMotionTileDataConverter implements RadarMotionDataConverter {
    /**
     * Provides the map scale at a latitude and the mapping from map points back to latitude and
     * longitude.
     */
    private final PangeaCoordProvider coordProvider;
    private static final double MINUTES_PER_HOUR = 60;
    private static final double METERS_PER_MILE = DistanceUnit.MILE.toMeters(1.0);

    /**
     * @param coordProvider used for determining scale of map at different latitudes.
     */
    RadarMotionTileDataConverter(PangeaCoordProvider coordProvider) {
        this.coordProvider = Preconditions.checkNotNull(coordProvider, "coordProvider cannot be null");
    }

    /**
     * Return the next float in the supplied buffer.  If the next float is NaN, return 0.0f instead.
     *
     * @param floatBuffer the buffer to read from
     * @return the next float in floatBuffer's position, or 0.0f if the next float is NaN.
     */
    private float getNextFloatConvertingNaN(final FloatBuffer floatBuffer) {
        final float value = floatBuffer.get();
        // A NaN pixel becomes zero speed, so missing data shows no motion.
        return Float.isNaN(value) ? 0.0f : value;
    }

    @Override
    public NativeBuffer convertToMapPoints(final MapRect tileAreaInMapCoords,
                                           int width,
                                           int height,
                                           FloatBuffer bufferE,
                                           FloatBuffer bufferN) {
        // Map units per pixel, from the vertical extent. For example, top 1.0, bottom 0.0 and
        // height 256 give 1/256 per row.
        final double mapUnitsPerPixel = (tileAreaInMapCoords.getTop() - tileAreaInMapCoords.getBottom()) / height;

        // walk through the tile data from the top-left, offset to point to the center of the pixel
        final PointF topLeft = new PointF(tileAreaInMapCoords.getLeft(), (float) (tileAreaInMapCoords.getTop() - mapUnitsPerPixel / 2));

        // 2 data points (x,y), float type
        final NativeBuffer convertedDataNativeBuffer = NativeBuffer.allocate(width * height * 2 * Float.BYTES);
        // Native byte order, for the renderer that reads this buffer.
        final ByteBuffer convertedBuffer = convertedDataNativeBuffer.getBuffer().order(ByteOrder.nativeOrder());
        // Reads width * height floats from each input buffer, from its current position. Fewer
        // remaining values throw BufferUnderflowException.
        for (int pixY = 0; pixY < height; pixY++) {
            // give other threads a chance to run during the conversion
            Thread.yield();

            // recalculate scale for each row of pixels because the projection may distort
            final LatLng rowLatLng = coordProvider.getLatLngForProjectedPoint(topLeft);
            final double metersPerPixelAtLatitude = coordProvider.getMetersPerMapPointAtLatitude(rowLatLng.getLatitude());
            // Converts miles per hour to map units per minute. For example, 10 mph at 100 m per
            // map point gives 10 * 1609.344 / 100 / 60, about 2.68.
            final double speedUnitsPerSecond = METERS_PER_MILE / metersPerPixelAtLatitude
                    / MINUTES_PER_HOUR;

            for (int pixX = 0; pixX < width; pixX++) {
                final float speedE = getNextFloatConvertingNaN(bufferE);
                final float speedN = getNextFloatConvertingNaN(bufferN);

                // convert from miles/hour to map units/minute; north is negated, so a positive
                // northward speed gives a negative map Y value
                final float mapXSpeedE = (float) (speedE * speedUnitsPerSecond);
                final float mapYSpeedN = (float) (-speedN * speedUnitsPerSecond);

                // Interleaved X then Y for each pixel, in rows from top to bottom.
                convertedBuffer.putFloat(mapXSpeedE);
                convertedBuffer.putFloat(mapYSpeedN);
            }
            // go to next row
            topLeft.y -= mapUnitsPerPixel;
        }
        // Rewinds the buffer so the reader starts at the first pixel.
        convertedBuffer.position(0);
        return convertedDataNativeBuffer;
    }
}
