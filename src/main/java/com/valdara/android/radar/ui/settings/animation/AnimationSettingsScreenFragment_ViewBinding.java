/*
 * ButterKnife binding for the animation fragment. It assigns the radio group field and gives each
 * of the three speed buttons a debouncing click listener, all calling the same onClick, which
 * tells them apart by view id. The three button views are kept so unbind can detach their
 * listeners, and unbind throws if it is called a second time.
 */
package com.valdara.android.radar.ui.settings.animation;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class AnimationSettingsScreenFragment_ViewBinding implements Unbinder {
  private AnimationSettingsScreenFragment target;

  private View slowView;

  private View normalView;

  private View fastView;

  /**
   * There is no decor-view constructor here, so the caller passes the fragment's own root view as
   * source.
   */
  public AnimationSettingsScreenFragment_ViewBinding(final AnimationSettingsScreenFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing, it throws an error that names the field.
    target.animationGroup = Utils.findRequiredViewAsType(source, R.id.animation_speed_radio_group, "field 'animationGroup'", RadioGroup.class);
    // The local view is reused for all three lookups, so each result is saved in its own field
    // before the next lookup reassigns it.
    view = Utils.findRequiredView(source, R.id.animation_speed_radio_slow, "method 'onClick'");
    slowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.animation_speed_radio_normal, "method 'onClick'");
    normalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.animation_speed_radio_fast, "method 'onClick'");
    fastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnimationSettingsScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationGroup = null;

    slowView.setOnClickListener(null);
    slowView = null;
    normalView.setOnClickListener(null);
    normalView = null;
    fastView.setOnClickListener(null);
    fastView = null;
  }
}
