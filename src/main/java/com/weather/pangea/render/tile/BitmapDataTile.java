/*
 * Holds one tile's position, size and times, and keeps its 32-bit pixel data in a NativeBuffer
 * under a single data type. A tile counts as loaded once pixel data is set or the type is marked
 * empty. needsAdd is true while it is loaded and not yet added. markAdded then frees the buffer,
 * since the pixels are no longer kept here.
 */
package com.weather.pangea.render.tile;

import static com.weather.pangea.internal.Preconditions.checkArgument;

import com.weather.pangea.graphics.NativeBuffer;

import java.nio.Buffer;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Simple implementation of {@link DataTile} that holds its pixel data in a {@link NativeBuffer}.
 */
public class BitmapDataTile implements DataTile {

    /**
     * The only data type this tile stores. getData, setData and markDataEmpty ignore every other
     * type.
     */
    public static final int PIXEL_DATA_TYPE = 5;

    private final long currentTime;
    private final int x;
    private final int y;
    private final int zoom;
    private final int width;
    private final int height;
    @Nullable
    private NativeBuffer pixelBuffer;
    private boolean added;
    private boolean dataMissing;
    private boolean dataLoaded;
    @Nullable
    private Long runTime;

    public BitmapDataTile(int width, int height, int x, int y, int zoom, long currentTime, @Nullable Long runTime) {
        checkArgument(width > 0, "width must be greater than zero.");
        checkArgument(height > 0, "height must be greater than zero.");
        checkArgument(x > -1, "x cannot be negative.");
        checkArgument(y > -1, "y cannot be negative.");
        checkArgument(zoom > -1, "zoom cannot be negative.");

        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.zoom = zoom;
        this.currentTime = currentTime;
        this.runTime = runTime;
    }

    private void validateBufferIsNativeAndCorrectSize(Buffer buffer) {
        // Four bytes per pixel, so a 256 by 256 tile needs a buffer of exactly 262144 bytes.
        int expectedSize = width * height * 4; //Times four: 32-bit pixel
        checkArgument(buffer.capacity() == expectedSize, "buffer wrong size, expected %s; was %s", expectedSize,
            buffer.capacity());
    }

    /**
     * No native resources are created for this tile type.
     */
    public void createNative() {
    }
    public void destroy() {
        if (pixelBuffer != null) {
            pixelBuffer.destroy();
        }
    }

    public long getCurrentTime() {
        return currentTime;
    }

    @CheckForNull
    public NativeBuffer getData(int dataType) {
        return (dataType == PIXEL_DATA_TYPE) ? pixelBuffer : null;
    }

    public int getHeight() {
        return height;
    }

    @CheckForNull
    public Long getRunTime() {
        return runTime;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZoom() {
        return zoom;
    }

    public boolean isDataEmpty() {
        return dataMissing;
    }

    public boolean isLoaded() {
        // An empty tile counts as loaded, so needsAdd still becomes true for it.
        return dataLoaded || dataMissing;
    }

    public void markAdded() {
        this.added = true;
        // The buffer is released once added, and getData returns null afterwards.
        if (pixelBuffer != null) {
            pixelBuffer.destroy();
            pixelBuffer = null;
        }
    }

    public void markDataEmpty(int dataType) {
        if (dataType == PIXEL_DATA_TYPE) {
            this.dataMissing = true;
        }
    }

    public boolean needsAdd() {
        return !added && isLoaded();
    }

    public void setData(int dataType, NativeBuffer buffer) {
        if (dataType == PIXEL_DATA_TYPE) {
            validateBufferIsNativeAndCorrectSize(buffer.getBuffer());
            // A different buffer replaces and destroys the old one. Passing the same buffer again
            // keeps it alive.
            if (pixelBuffer != null && pixelBuffer != buffer) {
                pixelBuffer.destroy();
            }
            this.pixelBuffer = buffer;
            this.dataLoaded = true;
        }
    }

    public void setRunTime(@Nullable Long runTime) {
        this.runTime = runTime;
    }
}
