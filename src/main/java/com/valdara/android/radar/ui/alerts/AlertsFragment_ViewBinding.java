/*
 * Links AlertsFragment's view pager, empty-state view and page-indicator radio group to views
 * looked up by id under the given root, and clears those links on unbind.
 */
package com.valdara.android.radar.ui.alerts;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class AlertsFragment_ViewBinding implements Unbinder {
  private AlertsFragment target;

  public AlertsFragment_ViewBinding(AlertsFragment target, View source) {
    this.target = target;

    // Each required lookup fails with a message naming the field if the layout lacks that id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.alerts_view_pager, "field 'viewPager'", ViewPager.class);
    target.noAlerts = Utils.findRequiredView(source, R.id.no_alerts, "field 'noAlerts'");
    target.paginator = Utils.findRequiredViewAsType(source, R.id.alerts_paginator, "field 'paginator'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AlertsFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind can run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.noAlerts = null;
    target.paginator = null;
  }
}
