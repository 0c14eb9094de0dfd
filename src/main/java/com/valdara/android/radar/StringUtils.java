package com.valdara.android.radar;

import android.text.Html;
import android.text.Spanned;

/**
 * Text helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Renders the HTML as styled text with clickable links.
     */
    public static Spanned formatHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
