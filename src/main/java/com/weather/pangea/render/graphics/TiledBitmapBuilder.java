/*
 * Assembles one large ARGB image from rectangular blocks of int pixels, each copied row by row
 * into a flat array that starts filled with a default color. The dirty flag records whether any
 * block was added since the last build, and callers use it to skip building an untouched image.
 * When vertical flipping is on, both the block's position and its row order are mirrored.
 */
package com.weather.pangea.render.graphics;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

import static com.weather.pangea.internal.Preconditions.checkArgument;
import static java.util.Arrays.fill;

class TiledBitmapBuilder {

    /**
     * Row-major pixels: the pixel at (x, y) is at index y * imageWidth + x.
     */
    private final int[] pixelValues;
    private final boolean flipVertical;
    private final int imageWidth;
    private final int imageHeight;
    private boolean dirty;

    TiledBitmapBuilder(int imageWidth, int imageHeight, int defaultColor, boolean flipVertical) {
        checkArgument(imageWidth > 0, "imageWidth must be greater than zero.");
        checkArgument(imageHeight > 0, "imageHeight must be greater than zero.");
        // Rejects sizes whose product would overflow int; for example, 50000 by 50000 is 2.5
        // billion, which is above Integer.MAX_VALUE.
        checkArgument(imageWidth <= Integer.MAX_VALUE / imageHeight, "Image size is too big for integers: Limit the level of detail " +
                "or limit the geographic area being represented by setting clipping bounds.");

        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.flipVertical = flipVertical;

        pixelValues = new int[imageWidth * imageHeight];
        fill(pixelValues, defaultColor);
    }

    void addPixels(int xOffset, int yOffset, int width, int height, IntBuffer data) {
        checkArgument(xOffset > -1 && xOffset < imageWidth, "Data must start within width");
        checkArgument(xOffset + width <= imageWidth, "Data is too wide to add to image");
        if (flipVertical) {
            // Mirrors the block's top edge; with imageHeight 512, yOffset 0 and height 256, the
            // block lands at rows 256 to 511. The bounds checks below run on this mirrored offset.
            yOffset = imageHeight - yOffset - height;
        }
        checkArgument(yOffset > -1 && yOffset < imageHeight, "Data must start within height");
        checkArgument(yOffset + height <= imageHeight, "Data is too tall to add to image");
        dirty = true;

        if (flipVertical) {
            // Iterate over destination bitmap from bottom to top.
            // Data in source data buffer is not flipped.
            for (int outRowI = yOffset + height - 1; outRowI >= yOffset; outRowI--) {
                int outPixelI = outRowI * imageWidth + xOffset;

                // Each get reads width ints from the buffer's current position and advances it, so
                // the buffer must hold at least width * height ints or the read fails.
                data.get(pixelValues, outPixelI, width);
            }
        }
        else {
            // Destination bitmap and data source are flipped the same way.
            // Iterate over both from top to bottom.
            for (int outRowI = yOffset; outRowI < yOffset + height; outRowI++) {
                int outPixelI = outRowI * imageWidth + xOffset;

                data.get(pixelValues, outPixelI, width);
            }
        }
    }

    Bitmap build() {
        // The pixel array is not reset, so blocks added after a build are drawn over the earlier
        // content.
        dirty = false;
        return Bitmap.createBitmap(pixelValues, imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
    }

    boolean isDirty() {
        return dirty;
    }
}
