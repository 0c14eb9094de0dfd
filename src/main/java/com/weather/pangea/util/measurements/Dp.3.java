package com.weather.pangea.util.measurements;

import android.content.Context;

/**
 * Takes care of converting Dp to pixels.
 *
 */
public final class Dp {

	private Dp() {
	}

	/**
	 * Converts a relative dp to a pixel.
	 */
	public static float toPixel(float dp, Context context) {
		// The F in 160F keeps the division fractional, so 240 dpi scales by 1.5, not 1.
		return (dp * (context.getResources().getDisplayMetrics().densityDpi / 160F));
	}

}
