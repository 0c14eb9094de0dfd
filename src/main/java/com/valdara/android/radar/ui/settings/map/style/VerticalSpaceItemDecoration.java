/*
 * Adds a fixed gap below every list item, including the last, by setting only the bottom offset.
 */
package com.valdara.android.radar.ui.settings.map.style;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;

    public VerticalSpaceItemDecoration(final float verticalSpaceHeight) {
        // The cast truncates, so 12.75 pixels becomes 12.
        this.verticalSpaceHeight = (int) verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = verticalSpaceHeight;
    }
}
