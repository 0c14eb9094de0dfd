/*
 * An ImageView that reads a colour from its color_filter XML attribute and, when that colour is
 * non-zero, applies it once with setColorFilter while the view is built. Only the constructors
 * that take an AttributeSet do this.
 */
package com.valdara.android.radar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valdara.android.radar.commons.R;

public class FilteredImageView extends ImageView {
    public FilteredImageView(final Context context) {
        super(context);
    }

    public FilteredImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyViewStyle(context, attrs);
    }

    public FilteredImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyViewStyle(context, attrs);
    }

    public FilteredImageView(
            final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyViewStyle(context, attrs);
    }

    private void applyViewStyle(final Context context, final AttributeSet attrs) {
        final TypedArray viewStyleAttrs = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.FilteredImageView,
                0, 0
        );
        // 0 stands for "no filter", so a colour that resolves to 0, fully transparent black, is
        // never applied.
        int colorFilter = 0;
        if (viewStyleAttrs != null) {
            try {
                final int N = viewStyleAttrs.getIndexCount();
                for (int i = 0; i < N; ++i) {
                    final int attr = viewStyleAttrs.getIndex(i);
                    if (attr == R.styleable.FilteredImageView_color_filter) {
                        // No break, so if the index showed up more than once the last value would
                        // win.
                        colorFilter = viewStyleAttrs.getColor(attr, 0);
                    }
                }
            }
            finally {
                // Recycled in finally so the TypedArray is released even if reading throws.
                viewStyleAttrs.recycle();
            }
        }
        // Uses only the local value and keeps no field, so a later setColorFilter call can replace
        // or clear the filter.
        if (colorFilter != 0) {
            setColorFilter(colorFilter);
        }
    }

}
