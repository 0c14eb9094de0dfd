/*
 * Builds a square large notification icon. It scales a small icon to fit inside a padded box and
 * paints a background colour chosen by severity behind it.
 */
package com.valdara.android.radar.push.notifications;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.twc.radar.R;

public final class NotificationUtil {

    private NotificationUtil() {}

    /**
     * smallIcon must have nonzero width and height, because each is used as a divisor.
     * alphaValuePercent is read only when severity is 0.
     */
    public static Bitmap addSeverityBackground(Context context, Bitmap smallIcon, int severity, int alphaValuePercent) {
        Resources resources = context.getResources();
        int smallIconPadding = resources.getDimensionPixelOffset(R.dimen.notifications_icon_padding);
        int largeIconContainerWidth = resources.getDimensionPixelOffset(android.R.dimen.notification_large_icon_width);
        int largeIconContainerHeight = resources.getDimensionPixelOffset(android.R.dimen.notification_large_icon_height);
        // The container is square and sized by the larger of the platform's large-icon width and
        // height.
        int largeIconContainerSize = Math.max(largeIconContainerWidth, largeIconContainerHeight);
        // Padding is removed from both sides; for example, a 64 px container with 8 px padding
        // leaves 48 px for the icon.
        int largeIconSize = largeIconContainerSize - (2 * smallIconPadding);
        int largeIconWidth, largeIconHeight;
        // Fit the longer side of the icon into the available size, keeping its aspect ratio
        if(smallIcon.getWidth() < smallIcon.getHeight()) {
            largeIconHeight = largeIconSize;
            // Worked example: a 20x40 icon with 48 px available gives a height of 48 and a width
            // of 48*20/40 = 24. Integer division truncates the result.
            largeIconWidth = largeIconHeight * smallIcon.getWidth() / smallIcon.getHeight();
        } else {
            largeIconWidth = largeIconSize;
            largeIconHeight = largeIconSize * smallIcon.getHeight() / smallIcon.getWidth();
        }

        // The new bitmap uses the same config as smallIcon, so the pixel format is kept.
        Bitmap largeIcon = Bitmap.createBitmap(largeIconContainerSize, largeIconContainerSize, smallIcon.getConfig());
        Canvas canvas = new Canvas(largeIcon);
        int severityColor;
        switch(severity) {
            // For severity 0, the background is black with alphaValuePercent converted to an
            // alpha byte.
            case 0:
                // For example, 50 percent gives 50*255/100 = 127 after truncation.
                severityColor = Color.argb(alphaValuePercent * 255 / 100, 0, 0, 0);
               break;
            // Severities 1 and 2 give red. Every other value, including negative ones, falls to
            // orange.
            case 1:
            case 2:
                severityColor = resources.getColor(R.color.severe_ticker_red);
               break;
            default:
                severityColor = resources.getColor(R.color.severe_ticker_orange);
        }
        canvas.drawColor(severityColor);
        int left = (largeIconContainerSize - largeIconWidth) / 2;
        int top = (largeIconContainerSize - largeIconHeight) / 2;
        // Right and bottom mirror left and top. When the leftover space is odd, the target is one
        // pixel larger than computed: a 64 px container and a 25 px width give left 19 and right
        // 45, which is 26 px.
        int right = largeIconContainerSize - left;
        int bottom = largeIconContainerSize - top;
        // The whole source rectangle is scaled into the centred target rectangle, with no Paint.
        canvas.drawBitmap(smallIcon, new Rect(0, 0, smallIcon.getWidth(), smallIcon.getHeight()), new Rect(left, top, right, bottom), null);
        return largeIcon;
    }
}
