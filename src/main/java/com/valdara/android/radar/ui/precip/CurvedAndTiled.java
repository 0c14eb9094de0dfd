/*
 * Draws a bitmap as a repeating tile pattern, clipped to a rectangle with rounded corners.
 */
package com.valdara.android.radar.ui.precip;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import javax.annotation.ParametersAreNonnullByDefault;

public class CurvedAndTiled extends Drawable {
    private final Paint tilePaint;
    private final BitmapShader bitmapShader;
    private final float cornerRadius;
    private final RectF rect = new RectF();
    private final int DEFAULT_POSITION;

    /**
     * Constructor
     *
     * @param bitmap        source bitmap to create shader with
     * @param cornerRadius  radius for drawable corners rounding
     */
    public CurvedAndTiled(Bitmap bitmap, float cornerRadius) {
        DEFAULT_POSITION = 0;
        // REPEAT on both axes tiles the bitmap across the whole shape instead of stretching it.
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        tilePaint = new Paint();
        tilePaint.setAntiAlias(true);
        tilePaint.setShader(bitmapShader);
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Only the bounds' size is kept, anchored at (0,0). For example, bounds (10,20,110,60)
        // give a rect of 0,0,100,40, so the shape and its tiles start at the canvas origin.
        rect.set(0,0,bounds.width(), bounds.height());
    }

    @ParametersAreNonnullByDefault
    @Override
    public void draw(Canvas canvas) {
        // The shader fills the shape, so a radius of 0 gives square corners.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, tilePaint); //draws drawable with rounded corners
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter are applied through the shared paint, so they affect every
        // tile drawn.
        tilePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        tilePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners and any alpha leave pixels that are
        // not fully covered.
        return PixelFormat.TRANSLUCENT;
    }
}
