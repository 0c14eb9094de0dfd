/*
 * Binds the fragment's four view fields to views found by id in the inflated layout and clears
 * them again on unbind, chaining to the base class binding for the fields that class owns.
 */
package com.valdara.android.radar.ui.featureinfo.watchesandwarnings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoFragment_ViewBinding;

public class WatchesAndWarningsInfoFragment_ViewBinding
        extends BaseSecondaryInfoFragment_ViewBinding {

    private WatchesAndWarningsInfoFragment target;

    public WatchesAndWarningsInfoFragment_ViewBinding(WatchesAndWarningsInfoFragment target, View source) {
        // The base bindings are resolved first, before this class's fields.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.typeTextView = Utils.findRequiredViewAsType(source, R.id.event_description, "field 'typeTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.expiration_time, "field 'timeTextView'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'location'", TextView.class);
        target.alertsIcon = Utils.findRequiredViewAsType(source, R.id.alert_icon, "field 'alertsIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        WatchesAndWarningsInfoFragment target = this.target;
        // Keeping target only until the first unbind makes a second call fail with an exception
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.typeTextView = null;
        target.timeTextView = null;
        target.location = null;
        target.alertsIcon = null;

        // This class's fields are cleared before the base class clears its own.
        super.unbind();
    }
}
