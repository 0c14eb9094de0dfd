/*
 * Looks up the compact info views for the layout with a title, stores them on the fragment, and
 * wires debounced click handlers to three views: the alerts area, the close button and the
 * hide/show button. The parent binding runs its own lookups first. unbind works in reverse: it
 * clears the fragment fields, detaches the three listeners, then lets the parent unbind. A second
 * unbind call throws because target is already null.
 */
package com.valdara.android.radar.ui.compactinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class BaseCompactInfoWithTitleFragment_ViewBinding extends BaseCompactInfoFragment_ViewBinding {
  /**
   * Kept only so unbind can clear the fragment's fields; it is set to null on unbind, which is how
   * a repeated unbind is detected.
   */
  private BaseCompactInfoWithTitleFragment target;

  /**
   * Held apart from the fragment field so its listener can still be detached after unbind has
   * cleared that field.
   */
  private View alertsInfoContainerView;

  private View closeIconView;

  private View locationExpandIconView;

  public BaseCompactInfoWithTitleFragment_ViewBinding(final BaseCompactInfoWithTitleFragment target,
      View source) {
    // The parent's bindings are made before this subclass adds its own views and handlers.
    super(target, source);

    this.target = target;

    View view;
    target.compactInfoViewContainer = Utils.findRequiredViewAsType(source, R.id.compact_info_view_container, "field 'compactInfoViewContainer'", LinearLayout.class);
    target.compactInfoConditionsIcon = Utils.findRequiredViewAsType(source, R.id.compact_info_conditions_icon, "field 'compactInfoConditionsIcon'", ImageView.class);
    target.compactInfoLocationName = Utils.findRequiredViewAsType(source, R.id.compact_info_location_name, "field 'compactInfoLocationName'", TextView.class);
    // One required lookup serves both the fragment field and the click method, so the same view is
    // stored and given the listener.
    view = Utils.findRequiredView(source, R.id.alerts_info_container, "field 'compactInfoAlertsView' and method 'onCompactAlertClicked'");
    target.compactInfoAlertsView = view;
    alertsInfoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCompactAlertClicked(clickedView);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The close button only gets a handler and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.compact_info_close_btn, "method 'onCloseButtonClick'");
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseButtonClick(clickedView);
      }
    });
    // Like the close button, the hide/show button is kept only here so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.compact_info_hide_show_btn, "method 'onHideShowClick'");
    locationExpandIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHideShowClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BaseCompactInfoWithTitleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.compactInfoViewContainer = null;
    target.compactInfoConditionsIcon = null;
    target.compactInfoLocationName = null;
    target.compactInfoAlertsView = null;
    target.divider = null;

    // Listeners are detached through the views held by this binding, because the fragment fields
    // were nulled just above.
    alertsInfoContainerView.setOnClickListener(null);
    alertsInfoContainerView = null;
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    locationExpandIconView.setOnClickListener(null);
    locationExpandIconView = null;

    // The parent unbinds last, in reverse of the constructor, where it bound first.
    super.unbind();
  }
}
