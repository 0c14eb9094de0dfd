/*
 * Binds LicenseDisplayActivity's toolbar, title, license text view and back button under a source
 * view, and clears them in unbind. The one-argument constructor uses the window's decor view as
 * the search root.
 */
package com.valdara.android.radar.ui.settings.about;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public class LicenseDisplayActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private LicenseDisplayActivity target;

  private View view7f090085;

  public LicenseDisplayActivity_ViewBinding(LicenseDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LicenseDisplayActivity_ViewBinding(final LicenseDisplayActivity target, View source) {
    super(target, source);

    this.target = target;

    // Only toolbar may be absent; a missing or mistyped license_contents or title throws.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.licenseContents = Utils.findRequiredViewAsType(source, R.id.license_contents, "field 'licenseContents'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, com.valdara.android.radar.R.id.title, "field 'title'", TextView.class);
    view7f090085 = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // The listener is debounced, so taps that arrive too soon after the first are dropped.
    view7f090085.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    LicenseDisplayActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.licenseContents = null;
    target.title = null;

    view7f090085.setOnClickListener(null);
    view7f090085 = null;

    // The base binding is released last, after this class's fields and listener.
    super.unbind();
  }
}
