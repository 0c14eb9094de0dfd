/*
 * Binds the upsell card's views onto an UpsellActivity: the constructor looks up each view by id,
 * assigns the typed ones to the activity's fields and attaches debounced click listeners. Each
 * clickable view is also kept in a field here, because the purchase button has no target field and
 * unbind needs all four views to remove their listeners. unbind clears the target first, so a
 * second call throws IllegalStateException.
 */
package com.valdara.android.radar.ui.inapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

/**
 * Binds the upsell card. The contents container, the title and the description all call
 * onCloseClick$app_release. Only the purchase button calls onUpgradeClick$app_release.
 */
public final class UpsellActivity_ViewBinding implements Unbinder {
  private UpsellActivity target;

  private View upsellContentsView;
  private View upsellTitleView;
  private View upsellBodyView;
  private View upgradeButtonView;

  public UpsellActivity_ViewBinding(UpsellActivity target) {
    // With no source view given, every lookup searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpsellActivity_ViewBinding(final UpsellActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names the field and
    // method so the error shows which binding failed; castView then checks the view is a
    // ViewGroup.
    view = Utils.findRequiredView(source, R.id.upsell_contents_container, "field 'upsellContents' and method 'onCloseClick$app_release'");
    target.upsellContents = Utils.castView(view, R.id.upsell_contents_container, "field 'upsellContents'", ViewGroup.class);
    upsellContentsView = view;
    // DebouncingOnClickListener suppresses further clicks until the main thread runs the re-enable
    // step it posts after each click, so rapid taps on these views run one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick$app_release(clicked);
      }
    });
    // These two views carry no listeners, so unbind only nulls their fields.
    target.upsellCard = Utils.findRequiredViewAsType(source, R.id.upsell_card_container, "field 'upsellCard'", ViewGroup.class);
    target.upsellIcon = Utils.findRequiredViewAsType(source, R.id.upsell_card_icon, "field 'upsellIcon'", ImageView.class);
    // Title and body are stored both as typed fields on the target and as plain View fields here;
    // unbind uses the plain fields to detach listeners after nulling the typed ones.
    view = Utils.findRequiredView(source, R.id.upsell_card_title, "field 'upsellTitle' and method 'onCloseClick$app_release'");
    target.upsellTitle = Utils.castView(view, R.id.upsell_card_title, "field 'upsellTitle'", TextView.class);
    upsellTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick$app_release(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.upsell_card_description, "field 'upsellBody' and method 'onCloseClick$app_release'");
    target.upsellBody = Utils.castView(view, R.id.upsell_card_description, "field 'upsellBody'", TextView.class);
    upsellBodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick$app_release(clicked);
      }
    });
    // The purchase button has no target field, so upgradeButtonView is the only reference kept to
    // it.
    view = Utils.findRequiredView(source, R.id.upsell_card_purchase_button, "method 'onUpgradeClick$app_release'");
    upgradeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpgradeClick$app_release(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UpsellActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling target fields first does not affect listener removal, which goes through this
    // class's own view fields.
    target.upsellContents = null;
    target.upsellCard = null;
    target.upsellIcon = null;
    target.upsellTitle = null;
    target.upsellBody = null;

    upsellContentsView.setOnClickListener(null);
    upsellContentsView = null;
    upsellTitleView.setOnClickListener(null);
    upsellTitleView = null;
    upsellBodyView.setOnClickListener(null);
    upsellBodyView = null;
    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
  }
}
