/*
 * Binds the fragment's seven view fields to views found by id under the given root, after the base
 * binding has set its own fields. unbind clears these fields before letting the base class clear
 * its own.
 */
package com.valdara.android.radar.ui.featureinfo.localstormreports;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoFragment_ViewBinding;

public class LocalStormReportInfoFragment_ViewBinding extends BaseSecondaryInfoFragment_ViewBinding {
  private LocalStormReportInfoFragment target;

  public LocalStormReportInfoFragment_ViewBinding(LocalStormReportInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view has another type. A layout that drops one of these ids therefore fails at bind
    // time, not later in a display method.
    target.lsrLocationLabel = Utils.findRequiredViewAsType(source, R.id.local_storm_report_location_label, "field 'lsrLocationLabel'", TextView.class);
    target.lsrTypeIcon = Utils.findRequiredViewAsType(source, R.id.local_storm_report_info_icon, "field 'lsrTypeIcon'", ImageView.class);
    target.lsrEventType = Utils.findRequiredViewAsType(source, R.id.local_storm_report_event_type, "field 'lsrEventType'", TextView.class);
    target.lsrAgeLabel = Utils.findRequiredViewAsType(source, R.id.local_storm_report_info_age, "field 'lsrAgeLabel'", TextView.class);
    target.lsrSeverityValue = Utils.findRequiredViewAsType(source, R.id.local_storm_report_info_severity_value, "field 'lsrSeverityValue'", TextView.class);
    target.lsrSourceValue = Utils.findRequiredViewAsType(source, R.id.local_storm_report_info_source_value, "field 'lsrSourceValue'", TextView.class);
    target.lsrCommentsValue = Utils.findRequiredViewAsType(source, R.id.local_storm_report_info_comments_value, "field 'lsrCommentsValue'", TextView.class);
  }

  @Override
  public void unbind() {
    LocalStormReportInfoFragment target = this.target;
    // target is nulled below, so a second unbind call ends here with an exception.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Once these are null, any display method called on the fragment throws NullPointerException.
    target.lsrLocationLabel = null;
    target.lsrTypeIcon = null;
    target.lsrEventType = null;
    target.lsrAgeLabel = null;
    target.lsrSeverityValue = null;
    target.lsrSourceValue = null;
    target.lsrCommentsValue = null;

    super.unbind();
  }
}
