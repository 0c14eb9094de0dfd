/*
 * View holder that turns a long click on its item view, and touches on any view passed to
 * enableDragListening, into callbacks to listeners that the drag-and-drop adapter in the same
 * package sets. Both forwarding listeners return false, so the views still handle the events
 * themselves. While no adapter listener is set, events are simply dropped.
 */
package com.valdara.android.radar.recyclerview.helper;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implementation of ViewHolder that allows drag and drop items in RecyclerView
 */

public abstract class AbstractDragAndDropViewHolder extends RecyclerView.ViewHolder {

	private OnItemDragControlTouchListener onItemDragControlTouchListener;

	private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(final View view, final MotionEvent motionEvent) {
			if (onItemDragControlTouchListener != null) {
				onItemDragControlTouchListener.onItemDragControlTouch(AbstractDragAndDropViewHolder.this, view, motionEvent);
			}
			return false;
		}
	};

	private OnItemLongClickListener onItemLongClickListener;

	private final View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(final View view) {
			if (onItemLongClickListener != null) {
				onItemLongClickListener.onItemLongClick(AbstractDragAndDropViewHolder.this, view);
			}
			return false;
		}
	};

	public AbstractDragAndDropViewHolder(final View itemView) {
		super(itemView);
		// Setting a long-click listener also makes the item view long-clickable, so long presses
		// reach onLongClick even if the layout did not enable them.
		itemView.setOnLongClickListener(onLongClickListener);
	}

	protected void enableDragListening(final View view, final boolean enabled) {
		// Passing false clears the view's touch listener entirely, including any other listener
		// set on it before.
		view.setOnTouchListener(enabled ? onTouchListener : null);
	}

	void setOnItemDragControlTouchListener(final OnItemDragControlTouchListener onItemDragControlTouchListener) {
		this.onItemDragControlTouchListener = onItemDragControlTouchListener;
	}

	void setOnItemLongClickListener(final OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	interface OnItemDragControlTouchListener {
		void onItemDragControlTouch(AbstractDragAndDropViewHolder viewHolder, View dragControlView, MotionEvent motionEvent);
	}

	interface OnItemLongClickListener {
		void onItemLongClick(AbstractDragAndDropViewHolder viewHolder, View itemView);
	}

}
