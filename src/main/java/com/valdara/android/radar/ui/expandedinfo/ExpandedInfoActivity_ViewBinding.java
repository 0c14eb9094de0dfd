/*
 * Binds ExpandedInfoActivity's views and click handlers after the base binding runs. It finds the
 * condition icon, the location name and the favorite icon by id. Clicks on the favorite icon and
 * the back view go to the activity through debouncing listeners. unbind clears the fields and
 * listeners, then calls the base unbind.
 */
package com.valdara.android.radar.ui.expandedinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public class ExpandedInfoActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private ExpandedInfoActivity target;

  private View favoriteImageView;

  private View backView;

  public ExpandedInfoActivity_ViewBinding(ExpandedInfoActivity target) {
    // The window's decor view is the root searched for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public ExpandedInfoActivity_ViewBinding(final ExpandedInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.compactInfoConditionsIcon = Utils.findRequiredViewAsType(source, R.id.compact_info_conditions_icon, "field 'compactInfoConditionsIcon'", ImageView.class);
    target.compactInfoLocationName = Utils.findRequiredViewAsType(source, R.id.compact_info_location_name, "field 'compactInfoLocationName'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the error description
    // names both.
    view = Utils.findRequiredView(source, R.id.favorite_image_view, "field 'favoriteIcon' and method 'onFavoriteClick'");
    target.favoriteIcon = Utils.castView(view, R.id.favorite_image_view, "field 'favoriteIcon'", ImageView.class);
    // Kept so unbind can detach the listener later.
    favoriteImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFavoriteClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ExpandedInfoActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.compactInfoConditionsIcon = null;
    target.compactInfoLocationName = null;
    target.favoriteIcon = null;

    // The listeners are removed so the views stop referring to the activity.
    favoriteImageView.setOnClickListener(null);
    favoriteImageView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
