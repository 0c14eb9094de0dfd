/*
 * Shows a list of colours as a strip of child views, one per colour, in list order. Each child is
 * inflated from an item layout picked by the layout's orientation and painted with
 * setBackgroundColor.
 */
package com.valdara.android.radar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valdara.android.radar.commons.R;

import java.util.List;

public class MultiColorLinearLayout extends LinearLayout {
    public MultiColorLinearLayout( final Context context ) {
        super(context);
    }

    public MultiColorLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiColorLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public MultiColorLinearLayout(
            final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces all children; each element is unboxed for setBackgroundColor, so a null entry
     * throws NullPointerException. Example: [RED, GREEN] in a horizontal layout gives two
     * horizontal_color_item views.
     */
    public void setColorList( final List<Integer> colorList ) {
        final LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        removeAllViews();
        for (final Integer color : colorList) {
            final View viewItem;
            // Orientation is read during this call, so changing it later doesn't re-inflate the
            // items; call setColorList again.
            if (getOrientation() == LinearLayout.VERTICAL) {
                viewItem = inflater.inflate(R.layout.vertical_color_item, this, false);
            } else {
                viewItem = inflater.inflate(R.layout.horizontal_color_item, this, false);
            }
            viewItem.setBackgroundColor(color);
            addView(viewItem);
        }
    }
}
