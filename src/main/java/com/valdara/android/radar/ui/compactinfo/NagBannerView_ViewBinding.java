package com.valdara.android.radar.ui.compactinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

/**
 * Binds the banner's container, close icon and text inside the view itself; the view sets its own
 * listeners, so unbind only nulls the fields.
 */
public final class NagBannerView_ViewBinding implements Unbinder {
  private NagBannerView target;

  public NagBannerView_ViewBinding(NagBannerView target) {
    this(target, target);
  }

  public NagBannerView_ViewBinding(NagBannerView target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.premium_banner_container, "field 'background'", ViewGroup.class);
    target.closeButton = Utils.findRequiredView(source, R.id.compact_info_close_icon, "field 'closeButton'");
    target.text = Utils.findRequiredViewAsType(source, R.id.premium_banner_text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    NagBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.closeButton = null;
    target.text = null;
  }
}
