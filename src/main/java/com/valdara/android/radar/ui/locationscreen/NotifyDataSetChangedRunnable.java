/*
 * Wraps a notifyDataSetChanged call on a RecyclerView adapter in a Runnable, so the full refresh
 * can run later.
 */
package com.valdara.android.radar.ui.locationscreen;

import androidx.recyclerview.widget.RecyclerView;

public final class NotifyDataSetChangedRunnable implements Runnable {
  private final RecyclerView.Adapter adapter;

  public NotifyDataSetChangedRunnable(RecyclerView.Adapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Each run marks every item as changed, so all visible rows are bound again.
   */
  @Override public final void run() {
    this.adapter.notifyDataSetChanged();
  }
}
