/*
 * Fills the layout with text views built from a list of strings. Each view is inflated from one
 * item layout, given the label colour read from XML, sized in pixels and, if asked, pinned to the
 * start and end edges. The colour is read only in the constructors that take an AttributeSet; the
 * one-argument constructor leaves labelColor at 0, a fully transparent colour. Each call to
 * setList replaces all earlier children.
 */
package com.valdara.android.radar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdara.android.radar.commons.R;

import java.util.List;

public class EvenlySpreadLinearLayout extends LinearLayout {
    /**
     * Text colour for every item; set to black before the attributes are read, and stays black
     * unless label_color is given.
     */
    private int labelColor;

    public EvenlySpreadLinearLayout( final Context context ) {
        super(context);
    }

    public EvenlySpreadLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyViewStyle(context, attrs);
    }

    public EvenlySpreadLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyViewStyle(context, attrs);
    }

    public EvenlySpreadLinearLayout(
            final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyViewStyle(context, attrs);
    }

    private void applyViewStyle(final Context context, final AttributeSet attrs) {
        // Default style attribute and resource are both 0, so no default style is looked up and
        // only the attributes in the set are read.
        final TypedArray viewStyleAttrs = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.EvenlySpreadLinearLayout,
                0, 0
        );
        labelColor = Color.BLACK;
        if (viewStyleAttrs != null) {
            try {
                final int N = viewStyleAttrs.getIndexCount();
                for (int i = 0; i < N; ++i) {
                    final int attr = viewStyleAttrs.getIndex(i);
                    if (attr == R.styleable.EvenlySpreadLinearLayout_label_color) {
                        // Stops at the first match; TRANSPARENT is only the fallback getColor
                        // returns if the value can't be read as a colour.
                        labelColor = viewStyleAttrs.getColor(attr, Color.TRANSPARENT);
                        break;
                    }
                }
            }
            finally {
                // Recycled in finally so the TypedArray is released even if reading throws.
                viewStyleAttrs.recycle();
            }
        }
    }

    public void setList(final List<String> list, final float textSize, final boolean alignEdges) {
        final LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Old items go first, so two calls to setList show only the second list; an empty list
        // leaves the layout empty.
        removeAllViews();
        final int listSize = list.size();
        for (int i = 0; i < listSize; ++i) {
            // Inflated against this parent but not attached, so the item gets LinearLayout params
            // from its layout file before addView adds it.
            final TextView viewItem = (TextView) inflater.inflate(R.layout.horizontal_textview_item, this, false);
            viewItem.setTextColor(labelColor);
            viewItem.setText(list.get(i));
            // textSize is taken as raw pixels, not scaled units.
            viewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (alignEdges) {
                if (i == 0) {
                    //align the first item to the start edge
                    viewItem.setGravity(Gravity.START);
                }
                // With one item both checks hold and END, set last, wins: ["A"] gives a single
                // item aligned to the end.
                if (i == listSize - 1) {
                    //align the last item to the end edge
                    viewItem.setGravity(Gravity.END);
                }
            }

            addView(viewItem);
        }
    }
}
