package com.weather.pangea.util;

public final class ColorUtil {

	/**
	 * Maximum value that R, G, B, and alpha values can have
	 * in an Android color.
	 */
	public static final int COLOR_CHANNEL_MAX = 255;

	private ColorUtil() {
	}

	/**
	 * Scales (value - minVal) / maxVal to the range 0 - 255, clamping the
	 * result to that range.
	 * 
	 * @param value
	 *        value in the accepted range
	 * @return an integer value (0 - 255) which represents the normalized
	 *         position
	 */
	public static int normalizeValue(float value, float minVal,
			float maxVal) {
		// Example: value 5, minVal 0, maxVal 10 gives round(127.5) = 128; results outside 0..255
		// are clamped below.
		int position = Math.round(COLOR_CHANNEL_MAX * ((value - minVal) / maxVal));
		return Math.max(0, Math.min(COLOR_CHANNEL_MAX, position));
	}

}
