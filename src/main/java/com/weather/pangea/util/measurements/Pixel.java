package com.weather.pangea.util.measurements;

import android.content.Context;

public final class Pixel {

    private Pixel() {
    }

    /**
     * Example: 30 px at densityDpi 480 give 10 dp.
     */
    public static float toDp(float pixelSize, Context context) {
        // 160 dpi is the baseline density where one dp equals one pixel
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160.0F;
        return pixelSize / scale;
    }

    /**
     * A text size of 26 px at 13 px gives 2.0 em; a text size of zero yields infinity or NaN.
     */
    public static float toEms(float textSizePx, int pixelSize) {
        return (1 / textSizePx) * pixelSize;
    }
}
