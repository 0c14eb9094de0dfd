package com.valdara.android.radar.ui;

import android.view.View;

import butterknife.Unbinder;

/**
 * ButterKnife binding of BasePresentedActivity, in the generated style. The base class binds no
 * views of its own; the bindings of the subclasses extend this one.
 */
public class BasePresentedActivity_ViewBinding implements Unbinder {
  private BasePresentedActivity target;

  public BasePresentedActivity_ViewBinding(BasePresentedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BasePresentedActivity_ViewBinding(BasePresentedActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
