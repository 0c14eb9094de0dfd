/*
 * Connects AboutScreenActivity's annotated fields and click methods to views found under a source
 * view, and undoes this in unbind. The one-argument constructor searches the whole window decor
 * view. Both click targets use debouncing listeners, which drop a click that arrives too soon
 * after another, so rapid taps on accessibility_state may count fewer than were made.
 */
package com.valdara.android.radar.ui.settings.about;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public class AboutScreenActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private AboutScreenActivity target;

  /**
   * Kept so unbind can detach the listener from the back button.
   */
  private View view7f090085;

  /**
   * Kept so unbind can detach the listener from the accessibility_state view.
   */
  private View view7f090039;

  public AboutScreenActivity_ViewBinding(AboutScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutScreenActivity_ViewBinding(final AboutScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    // toolbar is optional and stays null when the layout lacks it. The other three throw if their
    // id is missing or the view has the wrong type.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aboutRecycler = Utils.findRequiredViewAsType(source, R.id.about_list, "field 'aboutRecycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, com.valdara.android.radar.R.id.title, "field 'title'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view7f090085 = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view7f090085.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick(view);
      }
    });
    view7f090039 = Utils.findRequiredView(source, R.id.accessibility_state, "method 'airlockTestModeActivation'");
    view7f090039.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.airlockTestModeActivation();
      }
    });
  }

  @Override
  public void unbind() {
    AboutScreenActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aboutRecycler = null;
    target.title = null;
    target.version = null;

    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f090039.setOnClickListener(null);
    view7f090039 = null;

    // This class's fields and listeners are cleared before the base binding releases its own.
    super.unbind();
  }
}
