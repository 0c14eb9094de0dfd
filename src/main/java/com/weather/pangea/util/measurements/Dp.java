package com.weather.pangea.util.measurements;

import android.content.Context;

public final class Dp {

    private Dp() {
    }

    /**
     * Example: at densityDpi 480 the scale is 3, so 10 dp become 30 px.
     */
    public static float toPixel(float dp, Context context) {
        // 160 dpi is the baseline density where one dp equals one pixel
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160.0F;
        return dp * scale;
    }
}
