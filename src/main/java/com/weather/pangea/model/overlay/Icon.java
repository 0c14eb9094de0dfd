package com.weather.pangea.model.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * An icon is the visual representation of an {@link IconMarker}.
 */
public class Icon {
    private final Drawable drawable;
    private final int width;
    private final int height;
    private final Anchor anchor;

    Icon(final IconBuilder builder) {
        this.drawable = builder.getDrawable();
        this.width = builder.getWidth();
        this.height = builder.getHeight();
        this.anchor = builder.getAnchor();
    }

    /**
     * Draws the drawable into a new ARGB_8888 bitmap of the icon's width and height.
     */
    private Bitmap drawableToBitmap() {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        // Draw at the icon size, then restore the drawable's original bounds
        final Rect bounds = drawable.copyBounds();
        drawable.setBounds(new Rect(0, 0, width, height));
        drawable.draw(canvas);
        // Restoring the bounds leaves the drawable as it was, since getDrawable hands the same
        // instance out.
        drawable.setBounds(bounds);

        return bitmap;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    /**
     * Determine the x and y ratios to apply to this composite given as a percentage of the composite's
     * width and height
     *
     * @return x and y ratios to apply to this composition to determine placement relative to overlay
     */
    public PointF getAnchorAsRatios() {
        return anchor.getRatios();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public Bitmap render() {
        // Reuses the drawable's own bitmap when it already has the icon's size, avoiding a copy.
        // The result is then the drawable's bitmap, not a new one.
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap bitmap = bitmapDrawable.getBitmap();
            if ((bitmap.getWidth() == width) &&
                    (bitmap.getHeight() == height)) {
                return bitmap;
            }
        }
        return drawableToBitmap();
    }

    /**
     * Scaled sizes are truncated toward zero; for example, a 15-pixel side at 0.5 becomes 7.
     * Scaling runs without filtering, so pixels are sampled, not blended.
     */
    public Bitmap render(final float scaleFactor) {

        final int scaledWidth = (int) (width * scaleFactor);
        final int scaledHeight = (int) (height * scaleFactor);

        // For example, a 1-pixel side at 0.5 truncates to 0, and Bitmap.createBitmap rejects zero
        // sizes.
        if (scaledHeight == 0 || scaledWidth == 0) {
            //a 0x0 image is not renderable, transparent 1x1 bitmap
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint transparent = new Paint();
            transparent.setAlpha(0);
            canvas.drawBitmap(bitmap, 0, 0, transparent);
            return bitmap;
        }

        // Render at full size, then scale the result.
        return Bitmap.createScaledBitmap(
                render(),
                scaledWidth,
                scaledHeight,
                false
        );
    }

    @Override
    public String toString() {
        return "Icon{" + "drawable=" + drawable + ", " + "width=" + width + ", " +
                "height=" + height + ", " + "anchor=" + anchor + '}';
    }
}
