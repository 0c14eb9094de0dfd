/*
 * Recolors an image into one solid color while keeping its shape. The resource overload decodes
 * the image and delegates to the bitmap overload, which returns a BitmapDrawable over a tinted
 * mutable copy.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

internal object StylerUtils {

    fun createColorizedDrawable(
        res: Resources,
        resId: Int,
        color: Int
    ): Drawable {
        return createColorizedDrawable(
                res, BitmapFactory.decodeResource(res, resId), color)
    }

    fun createColorizedDrawable(res: Resources, bitmap: Bitmap, color: Int): Drawable {
        // Tints a copy of the bitmap by drawing it onto itself with a SRC_IN color filter
        val colorizedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint()

        // SRC_IN keeps each pixel's alpha and takes the filter color, so transparent areas stay
        // transparent.
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)

        val canvas = Canvas(colorizedBitmap)
        canvas.drawBitmap(colorizedBitmap, 0f, 0f, paint)

        return BitmapDrawable(res, colorizedBitmap)
    }
}
