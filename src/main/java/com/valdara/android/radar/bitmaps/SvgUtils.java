/*
 * Loads a raw resource as UTF-8 text, sizes an ARGB_8888 bitmap from the first svg tag's width and
 * height times screen density, then paints each circle match with its fill color. Text the two
 * patterns do not match draws nothing.
 */
package com.valdara.android.radar.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws the app's raw SVG icons into bitmaps. It reads what those files hold: the svg's width and
 * height, and filled circles.
 */
public final class SvgUtils {

    /**
     * Width must come before height in the svg tag, each a plain number: "24" matches, "24px" does
     * not because the quote must follow the digits.
     */
    private static final Pattern SIZE = Pattern.compile("<svg[^>]*\\bwidth=\"([\\d.]+)\"[^>]*\\bheight=\"([\\d.]+)\"");
    /**
     * The attributes must appear in the order cx, cy, r, fill, with a hex fill; a circle in
     * another order or with a named color is skipped.
     */
    private static final Pattern CIRCLE = Pattern.compile("<circle[^>]*\\bcx=\"([\\d.]+)\"[^>]*\\bcy=\"([\\d.]+)\"[^>]*\\br=\"([\\d.]+)\"[^>]*\\bfill=\"(#[0-9A-Fa-f]+)\"");

    private SvgUtils() {
    }

    public static Bitmap createBitmapFromSvgResourceId(Resources resources, int resourceId) {
        String svg = read(resources, resourceId);
        float density = resources.getDisplayMetrics().density;
        Matcher size = SIZE.matcher(svg);
        if (!size.find()) {
            throw new IllegalArgumentException("svg without width and height: " + resources.getResourceName(resourceId));
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.round(Float.parseFloat(size.group(1)) * density),
                Math.round(Float.parseFloat(size.group(2)) * density), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling lets circles keep SVG units: at density 2 a circle at cx 12 lands at pixel 24,
        // inside the 48-pixel bitmap made for a width of 24.
        canvas.scale(density, density);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Matcher circle = CIRCLE.matcher(svg);
        while (circle.find()) {
            paint.setColor(Color.parseColor(circle.group(4)));
            canvas.drawCircle(Float.parseFloat(circle.group(1)), Float.parseFloat(circle.group(2)),
                    Float.parseFloat(circle.group(3)), paint);
        }
        return bitmap;
    }

    private static String read(Resources resources, int resourceId) {
        try (InputStream in = resources.openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Read errors surface as unchecked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
