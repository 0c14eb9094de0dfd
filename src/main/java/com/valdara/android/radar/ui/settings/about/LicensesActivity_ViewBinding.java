/*
 * ButterKnife binding for LicensesActivity. The constructor finds views under the source root,
 * assigns them to the activity's fields, and attaches a debouncing click listener to the back view
 * that calls onBackClick. unbind undoes these steps: it clears the fields and the listener, then
 * lets the base binding clear its own.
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

public class LicensesActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private LicensesActivity target;

  private View backView;

  public LicensesActivity_ViewBinding(LicensesActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LicensesActivity_ViewBinding(final LicensesActivity target, View source) {
    super(target, source);

    this.target = target;

    // The optional lookup yields null when the id is missing. The required lookups below throw
    // instead, and the quoted text names the field in the error.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.licensesRecycler = Utils.findRequiredViewAsType(source, R.id.settings_list, "field 'licensesRecycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, com.valdara.android.radar.R.id.title, "field 'title'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // The back view is kept only so unbind can remove its listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LicensesActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.licensesRecycler = null;
    target.title = null;

    backView.setOnClickListener(null);
    backView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
