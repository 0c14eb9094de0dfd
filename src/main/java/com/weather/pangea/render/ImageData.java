package com.weather.pangea.render;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A wrapper around a resource representing an image along with the image's Width/Height. The rows
 * of the data buffer are flipped vertically, so the bottom row of the bitmap comes first.
 */
public class ImageData {

    private final ByteBuffer data;
    private final int width;
    private final int height;

    /**
     * Creates a new instance of ImageData
     *
     * @param foreground The bitmap to copy the pixels from.
     */
    public ImageData(Bitmap foreground) {
        // A direct, native-order buffer sized to the bitmap's byte count. copyPixelsToBuffer
        // advances its position, which is then reset to 0.
        data = ByteBuffer.allocateDirect(foreground.getByteCount()).order(ByteOrder.nativeOrder());
        foreground.copyPixelsToBuffer(data);
        ((Buffer) data).position(0);
        width = foreground.getWidth();
        height = foreground.getHeight();

        // Rows are taken as 4 bytes per pixel, so the bitmap must use a 4-byte format such as
        // ARGB_8888. A width of 100 gives 400-byte rows.
        int rowLength = width * 4;
        ByteBuffer topData = ByteBuffer.allocateDirect(rowLength);
        ByteBuffer bottomData = ByteBuffer.allocateDirect(rowLength);

        // Row i is swapped with row height-1-i across the upper half. Height 5 swaps rows 0 and 4,
        // then 1 and 3, and leaves row 2 in place.
        for (int currentRow = 0; currentRow < getHeight() / 2; currentRow++) {
            int topRowPosition = currentRow * rowLength;
            ((Buffer) data).position(topRowPosition);
            ((Buffer) data).limit(topRowPosition + rowLength);
            ((Buffer) topData).position(0);
            // The limit restricts the copy to one row. It is restored to the full buffer size
            // before the next slice.
            topData.put(data);
            ((Buffer) topData).position(0);
            ((Buffer) data).limit(rowLength * height);

            int bottomRowPosition = (getHeight() - currentRow - 1) * rowLength;
            ((Buffer) data).position(bottomRowPosition);
            ((Buffer) data).limit(bottomRowPosition + rowLength);
            ((Buffer) bottomData).position(0);
            bottomData.put(data);
            ((Buffer) bottomData).position(0);
            ((Buffer) data).limit(rowLength * getHeight());

            ((Buffer) data).position(topRowPosition);
            data.put(bottomData);
            ((Buffer) data).position(bottomRowPosition);
            data.put(topData);

        }
        ((Buffer) data).position(0);
    }

    /**
     * @return The width of the image.
     */
    int getWidth() {
        return width;
    }

    /**
     * @return The height of the image.
     */
    int getHeight() {
        return height;
    }

    /**
     * @return The raw memory buffer for the image.
     */
    public ByteBuffer getData() {
        // Callers share this memory but cannot write to it. Each returned view has its own
        // position and limit.
        return data.asReadOnlyBuffer();
    }
}
