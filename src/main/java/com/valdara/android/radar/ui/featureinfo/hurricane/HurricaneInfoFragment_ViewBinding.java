/*
 * Connects the fragment's widget fields to views in the inflated layout and releases them again.
 * The constructor lets the base binding handle inherited fields, then looks up each hurricane view
 * by id. unbind reverses this, clearing this class's fields before the base class's. One instance
 * serves a single bind and unbind cycle.
 */
package com.valdara.android.radar.ui.featureinfo.hurricane;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoFragment_ViewBinding;

/**
 * Hurricane Info Fragment View binding
 */
public class HurricaneInfoFragment_ViewBinding extends BaseSecondaryInfoFragment_ViewBinding {
    /**
     * Holds the bound fragment; set to null by unbind, which is how a second unbind is detected.
     */
    private HurricaneInfoFragment target;

    public HurricaneInfoFragment_ViewBinding(HurricaneInfoFragment target, View source) {
        // Called first so the base class's fields are bound before this class's own.
        super(target, source);

        this.target = target;

        // Each lookup fails with an exception if the id is absent from source or the view has a
        // different type; the quoted field name goes into that error message.
        target.hurricaneTitle = Utils.findRequiredViewAsType(source, R.id.hurricane_info_title, "field 'hurricaneTitle'", TextView.class);
        target.hurricaneTimestampLabel = Utils.findRequiredViewAsType(source, R.id.hurricane_info_timestamp_label, "field 'hurricaneTimestampLabel'", TextView.class);
        target.hurricaneIcon = Utils.findRequiredViewAsType(source, R.id.hurricane_icon, "field 'hurricaneIcon'", ImageView.class);
        // Found without a type check because the field is declared as a plain View.
        target.iconBackground = Utils.findRequiredView(source, R.id.hurricane_icon_background, "field 'iconBackground'");
        target.hurricaneCategoryValue = Utils.findRequiredViewAsType(source, R.id.hurricane_category_value, "field 'hurricaneCategoryValue'", TextView.class);
        target.hurricaneWindsValueLabel = Utils.findRequiredViewAsType(source, R.id.hurricane_winds_value, "field 'hurricaneWindsValueLabel'", TextView.class);
        target.hurricaneWindUnitsLabel = Utils.findRequiredViewAsType(source, R.id.hurricane_winds_value_label, "field 'hurricaneWindUnitsLabel'", TextView.class);
        target.hurricaneGustsValueLabel = Utils.findRequiredViewAsType(source, R.id.hurricane_gusts_value, "field 'hurricaneGustsValueLabel'", TextView.class);
        target.hurricaneGustUnitsLabel = Utils.findRequiredViewAsType(source, R.id.hurricane_gusts_value_label, "field 'hurricaneGustUnitsLabel'", TextView.class);
        target.hurricaneLocationLabel = Utils.findRequiredViewAsType(source, R.id.hurricane_location_label, "field 'hurricaneLocationLabel'", TextView.class);
        target.hurricaneMovementLabel = Utils.findRequiredViewAsType(source, R.id.hurricane_movement_label, "field 'hurricaneMovementLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        HurricaneInfoFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field keeps the fragment from holding on to the views once the binding is
        // released.
        target.hurricaneTitle = null;
        target.hurricaneTimestampLabel = null;
        target.hurricaneIcon = null;
        target.iconBackground = null;
        target.hurricaneCategoryValue = null;
        target.hurricaneWindsValueLabel = null;
        target.hurricaneWindUnitsLabel = null;
        target.hurricaneGustsValueLabel = null;
        target.hurricaneGustUnitsLabel = null;
        target.hurricaneLocationLabel = null;
        target.hurricaneMovementLabel = null;

        super.unbind();
    }
}
