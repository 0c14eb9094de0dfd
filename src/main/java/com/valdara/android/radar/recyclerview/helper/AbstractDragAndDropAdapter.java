/*
 * Base adapter that starts a drag through OnStartDragListener when a registered view holder
 * reports a touch on its drag control or a long click on its item view. Every holder shares the
 * same two listener objects. Nothing reaches dragStartListener for a holder until the subclass
 * passes that holder to registerViewHolderForDragAndDrop.
 */
package com.valdara.android.radar.recyclerview.helper;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter that supports moving items of RecyclerView
 */

public abstract class AbstractDragAndDropAdapter<VH extends AbstractDragAndDropViewHolder> extends RecyclerView.Adapter<VH> implements ItemTouchHelperAdapter {

  private final OnStartDragListener dragStartListener;

  private final AbstractDragAndDropViewHolder.OnItemDragControlTouchListener onItemDragControlTouchListener = new AbstractDragAndDropViewHolder.OnItemDragControlTouchListener() {
    @Override
    public void onItemDragControlTouch(final AbstractDragAndDropViewHolder viewHolder, final View dragControlView, final MotionEvent motionEvent) {
      // Masking removes the pointer index bits before the comparison, so the later move and up
      // events of the same gesture do not start a second drag.
      if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
        // Start drag only for down events
        dragStartListener.onStartDrag(viewHolder);
      }
    }
  };

  private final AbstractDragAndDropViewHolder.OnItemLongClickListener onItemLongClickListener = new AbstractDragAndDropViewHolder.OnItemLongClickListener() {
    @Override
    public void onItemLongClick(final AbstractDragAndDropViewHolder viewHolder, final View itemView) {
      // Unlike the control touch, a long click starts a drag with no event filtering.
      dragStartListener.onStartDrag(viewHolder);
    }
  };

  public AbstractDragAndDropAdapter(final OnStartDragListener dragStartListener) {
    this.dragStartListener = dragStartListener;
  }

  protected OnStartDragListener getDragStartListener() {
    return dragStartListener;
  }

  protected void registerViewHolderForDragAndDrop(final AbstractDragAndDropViewHolder receivedViewHolder) {
    receivedViewHolder.setOnItemDragControlTouchListener(onItemDragControlTouchListener);
    receivedViewHolder.setOnItemLongClickListener(onItemLongClickListener);
  }
}
