/*
 * Connects SevereAlertItemFragment's four view fields to the inflated layout by id, and nulls them
 * again on unbind. Each lookup is required, so a layout missing an id, or holding a view of the
 * wrong type, fails in the constructor rather than later.
 */
package com.valdara.android.radar.ui.alerts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class SevereAlertItemFragment_ViewBinding implements Unbinder {
    private SevereAlertItemFragment target;

    public SevereAlertItemFragment_ViewBinding(SevereAlertItemFragment target, View source) {
        this.target = target;

        // The quoted field name only appears in the error raised when the view is missing or has
        // the wrong type.
        target.alertTitle = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'alertTitle'", TextView.class);
        target.alertExpiration = Utils.findRequiredViewAsType(source, R.id.alert_expiration, "field 'alertExpiration'", TextView.class);
        target.alertIcon = Utils.findRequiredViewAsType(source, R.id.alert_icon, "field 'alertIcon'", ImageView.class);
        target.alertDesc = Utils.findRequiredViewAsType(source, R.id.alert_description, "field 'alertDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        SevereAlertItemFragment target = this.target;
        // unbind works once; the first call clears target, so a second call throws instead of
        // silently nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alertTitle = null;
        target.alertExpiration = null;
        target.alertIcon = null;
        target.alertDesc = null;
    }
}
