/*
 * Builds StaticLayouts for marker text, mapping the text style's justification to an Android
 * alignment.
 */
package com.weather.pangea.render;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.weather.pangea.model.overlay.TextStyle;

class StaticLayoutFactory {

    /**
     * LEFT maps to normal alignment, RIGHT to opposite and CENTER to center. Any other value
     * throws.
     */
    private Layout.Alignment justificationToAlignment(TextStyle.Justification justification) {
        switch(justification) {
            case LEFT:
                return Layout.Alignment.ALIGN_NORMAL;
            case RIGHT:
                return Layout.Alignment.ALIGN_OPPOSITE;
            case CENTER:
                return Layout.Alignment.ALIGN_CENTER;
            default:
                throw new IllegalArgumentException("Can not find justification " + justification);
        }
    }

    StaticLayout createLayout(CharSequence text, TextPaint textPaint, TextStyle.Justification justification, int width) {
        // Arguments 1 and 0 keep the default line spacing. true includes font padding above and
        // below. Lines wrap at the given width.
        return new StaticLayout(text, textPaint, width, justificationToAlignment(justification), 1, 0, true);
    }
}
