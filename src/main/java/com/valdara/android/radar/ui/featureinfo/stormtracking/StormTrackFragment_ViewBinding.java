/*
 * Connects the fragment's view fields to views in the inflated layout, after the base class has
 * bound its own fields. findRequiredViewAsType throws if an id is missing from the layout or the
 * view has a different type. unbind releases these fields first and then lets the base class
 * release its own.
 */
package com.valdara.android.radar.ui.featureinfo.stormtracking;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoFragment_ViewBinding;

public class StormTrackFragment_ViewBinding extends BaseSecondaryInfoFragment_ViewBinding {
    private StormTrackFragment target;

    public StormTrackFragment_ViewBinding(StormTrackFragment target, View source) {
        super(target, source);

        this.target = target;

        target.stormIcon = Utils.findRequiredViewAsType(source, R.id.storm_track_info_icon, "field 'stormIcon'", ImageView.class);
        target.stormArrowIcon = Utils.findRequiredViewAsType(source, R.id.storm_track_info_arrow, "field 'stormArrowIcon'", ImageView.class);
        target.stormTrackDetailsList = Utils.findRequiredViewAsType(source, R.id.stormTrackDetailsList, "field 'stormTrackDetailsList'", ExpandableListView.class);
        target.stormTypeText = Utils.findRequiredViewAsType(source, R.id.storm_track_info_type, "field 'stormTypeText'", TextView.class);
        target.stormMovementInfo = Utils.findRequiredViewAsType(source, R.id.storm_track_info_velocity, "field 'stormMovementInfo'", TextView.class);
        target.locationTitle = Utils.findRequiredViewAsType(source, R.id.location_title, "field 'locationTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        StormTrackFragment target = this.target;
        // A second unbind finds target already null and throws, so bindings cannot be cleared
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above works for any later call.
        this.target = null;

        target.stormIcon = null;
        target.stormArrowIcon = null;
        target.stormTrackDetailsList = null;
        target.stormTypeText = null;
        target.stormMovementInfo = null;
        target.locationTitle = null;

        // The base class is released last, the reverse of the constructor, which binds it first.
        super.unbind();
    }
}
