/*
 * Turns each touch on a view into a call to AbstractLocationScreenActivity._lambda$new$0, passing
 * the held activity, the touched view and the event.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.MotionEvent;
import android.view.View;

public final class AbstractLocationScreenTouchListener implements View.OnTouchListener {
  private final AbstractLocationScreenActivity activity;

  public AbstractLocationScreenTouchListener(AbstractLocationScreenActivity activity) {
    this.activity = activity;
  }

  /**
   * The helper's boolean is returned unchanged, so it alone decides whether this touch counts as
   * consumed.
   */
  @Override public final boolean onTouch(View target, MotionEvent event) {
    return AbstractLocationScreenActivity._lambda$new$0(this.activity, target, event);
  }
}
