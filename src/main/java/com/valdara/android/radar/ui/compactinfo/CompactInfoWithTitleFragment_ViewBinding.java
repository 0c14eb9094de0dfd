/*
 * Binds the title fragment's own views after the base binding, and wires three clickable views to
 * fragment methods through debouncing listeners that drop rapid repeated clicks. The clickable
 * views are kept in fields so unbind can detach their listeners. Unbind clears this class's
 * bindings before calling the base unbind, and may run only once.
 */
package com.valdara.android.radar.ui.compactinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class CompactInfoWithTitleFragment_ViewBinding extends BaseCompactInfoWithTitleFragment_ViewBinding {
  private CompactInfoWithTitleFragment target;

  private View favoriteImageView;

  private View locationContainerView;

  private View compactInfoContainerView;

  public CompactInfoWithTitleFragment_ViewBinding(final CompactInfoWithTitleFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing from the inflated layout, so every view
    // bound here must exist in compact_info_view_with_title.
    target.alertsTitle = Utils.findRequiredViewAsType(source, R.id.alerts_info_title, "field 'alertsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favorite_image_view, "field 'favoriteIcon' and method 'onFavoriteClick'");
    // This view is both the favoriteIcon field and a click source, so it is looked up once and
    // cast to ImageView.
    target.favoriteIcon = Utils.castView(view, R.id.favorite_image_view, "field 'favoriteIcon'", ImageView.class);
    favoriteImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavoriteClick(v);
      }
    });
    target.premiumNagBanner = Utils.findRequiredViewAsType(source, R.id.premium_banner, "field 'premiumNagBanner'", NagBannerView.class);
    view = Utils.findRequiredView(source, R.id.location_container, "method 'openEIVonClick'");
    locationContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEIVonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.compact_info_view_container, "method 'onCompactInfoClickListener'");
    compactInfoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompactInfoClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    CompactInfoWithTitleFragment target = this.target;
    // A second unbind throws instead of doing nothing; nulling target next makes every later call
    // hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertsTitle = null;
    target.favoriteIcon = null;
    target.premiumNagBanner = null;

    favoriteImageView.setOnClickListener(null);
    favoriteImageView = null;
    locationContainerView.setOnClickListener(null);
    locationContainerView = null;
    compactInfoContainerView.setOnClickListener(null);
    compactInfoContainerView = null;

    super.unbind();
  }
}
