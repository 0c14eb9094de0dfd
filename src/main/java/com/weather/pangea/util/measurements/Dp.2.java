package com.weather.pangea.util.measurements;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * A unit that represents density-independent pixels. One DP is equivalent to one pixel on a 160 DPI screen.
 * At runtime the system transparently handles any scaling of the DP units, as necessary, based on the actual density of the
 * screen in use.
 *
 * @see <a href="http://developer.android.com/guide/practices/screens_support.html#dips-pels">Density-independent Pixel</a>
 */
public final class Dp {

    private Dp() {
    }

    /**
     * The baseline is 160 dpi. The float divisor matters because integer division would turn 240 /
     * 160 into 1 instead of 1.5. For example, 10 dp at 480 dpi gives 30 px, unrounded.
     */
    public static float toPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }
}
