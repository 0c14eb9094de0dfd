/*
 * Inserts a fixed gap between neighbouring RecyclerView items by setting only the leading offset
 * of every item after the first: the top edge for VERTICAL and the left edge otherwise. The first
 * item stays flush with the start of the list, and the right and bottom offsets are never set
 * here.
 */
package com.valdara.android.radar.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ItemDecoration extension that adds space parameter between RecyclerView items
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

  public static final int VERTICAL = 1;
  public static final int HORIZONTAL = 2;

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({VERTICAL, HORIZONTAL})
  @interface Orientation {}

  private final int space;

  @Orientation
  private final int orientation;

  public SpaceItemDecoration(final int space, @Orientation final int orientation) {
    this.space = space;
    this.orientation = orientation;
  }

  @Override
  public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
    // Any orientation value other than VERTICAL, including a value outside the annotation, takes
    // the horizontal path.
    if (orientation == VERTICAL) {
      setVerticalOffsets(outRect, view, parent, state);
    } else {
      setHorizontalOffsets(outRect, view, parent, state);
    }
  }

  private void setVerticalOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
    // A view with no adapter position yields RecyclerView.NO_POSITION (-1), which is not 0, so
    // such a view also gets the gap. Example: with space 8 and three items, the tops come out as
    // 0, 8, 8.
    final int adapterPosition = parent.getChildAdapterPosition(view);
    if (adapterPosition != 0) {
      // Every item except the first one gets space above it.
      outRect.top = space;
    }
  }

  private void setHorizontalOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
    final int adapterPosition = parent.getChildAdapterPosition(view);
    if (adapterPosition != 0) {
      // Every item except the first one gets space on its left.
      outRect.left = space;
    }
  }
}
