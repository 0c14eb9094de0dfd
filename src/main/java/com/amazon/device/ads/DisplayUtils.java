package com.amazon.device.ads;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

/*
 * Utility methods pertaining to the display orientation.
 */
class DisplayUtils {

	/*
	 * Canonical screen orientation, indexed by [natural orientation][rotation]:
	 * 	row 0: natural orientation is Portrait
	 * 	row 1: natural orientation is Landscape
	 */
	private static int[][] rotationArray = { { ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
		ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, 
		ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE },
		{ ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 
			ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, 
			ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, 
			ActivityInfo.SCREEN_ORIENTATION_PORTRAIT } };

	/**
	 * Determines canonical screen orientation of the device based on the Natural Orientation.
	 * 
	 * @param context
	 * @return the canonical screen orientation (SCREEN_ORIENTATION_PORTRAIT, SCREEN_ORIENTATION_LANDSCAPE, 
	 * 			SCREEN_ORIENTATION_REVERSE_PORTRAIT or SCREEN_ORIENTATION_REVERSE_LANDSCAPE).
	 */
	public static int determineCanonicalScreenOrientation(final Context context) {
		// Get the current device orientation as a Surface.Rotation
		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The rotation is used below as the column index into rotationArray, so it must be 0 to 3,
		// as the Surface.ROTATION_* values are. Any other value throws
		// ArrayIndexOutOfBoundsException.
		int rotation = AndroidTargetUtils.getOrientation(windowManager.getDefaultDisplay());

		// Determine if natural orientation is Portrait or Landscape. The
		// natural orientation is Portrait if the configuration has
		// ORIENTATION_PORTRAIT and the rotation is NATURAL or 180_DEGREES, or
		// if the configuration has ORIENTATION_LANDSCAPE and the rotation is
		// 90_DEGREES or 270_DEGREES, or if the configuration is neither
		// Portrait nor Landscape. Otherwise it is Landscape.

		final int orientation = context.getResources().getConfiguration().orientation;
		// For example, a phone reporting ORIENTATION_LANDSCAPE at ROTATION_90 is naturally
		// Portrait. A tablet reporting ORIENTATION_PORTRAIT at ROTATION_90 is naturally Landscape.
		final boolean naturalOrientationIsPortrait = (((orientation == Configuration.ORIENTATION_PORTRAIT) && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)) ||
				((orientation != Configuration.ORIENTATION_PORTRAIT) && (orientation != Configuration.ORIENTATION_LANDSCAPE || rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)));

		final int pos = naturalOrientationIsPortrait ? 0 : 1;

		// For example, a naturally Landscape device at ROTATION_90 reads row 1, column 1, which is
		// SCREEN_ORIENTATION_REVERSE_PORTRAIT.
		return rotationArray[pos][rotation];
	}
}
