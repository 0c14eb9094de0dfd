/*
 * Looks up every view field of BaseCompactInfoFragment in the inflated layout and connects the
 * WWIR container's click and touch listeners to the fragment's handlers; unbind reverses all of
 * it. Every lookup is required, so a layout lacking one of these ids, or holding a view of another
 * type, fails in the constructor. The container is also kept in a field of this class, so unbind
 * can detach its listeners after the fragment's fields are nulled. A binding clears once, and a
 * second unbind throws.
 */
package com.valdara.android.radar.ui.compactinfo;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class BaseCompactInfoFragment_ViewBinding implements Unbinder {
    private BaseCompactInfoFragment target;

    /**
     * Kept apart from the target's field, so the listeners can still be removed after
     * compactInfoWwirContainer has been nulled.
     */
    private View wwirContainerView;

    public BaseCompactInfoFragment_ViewBinding(final BaseCompactInfoFragment target, View source) {
        this.target = target;

        // A temporary holder for the view that needs listeners as well as a field.
        View view;
        target.compactInfoLowTempView = Utils.findRequiredViewAsType(source, R.id.compact_info_low_temp_edge, "field 'compactInfoLowTempView'", TextView.class);
        target.compactInfoHighTempView = Utils.findRequiredViewAsType(source, R.id.compact_info_high_temp_edge, "field 'compactInfoHighTempView'", TextView.class);
        target.compactInfoTempDivider = Utils.findRequiredView(source, R.id.compact_info_temp_edge_divider, "field 'compactInfoTempDivider'");
        target.compactInfoCurrentTempView = Utils.findRequiredViewAsType(source, R.id.compact_info_current_temp, "field 'compactInfoCurrentTempView'", TextView.class);
        // The message names the field and both handlers, so an error about a missing container
        // points to all three bindings.
        view = Utils.findRequiredView(source, R.id.compact_info_wwir_container, "field 'compactInfoWwirContainer', method 'onCompactInfoWwirContainerClicked', and method 'onCompactInfoWwirContainerTouched'");
        // castView checks that the found view is a ViewGroup before storing it.
        target.compactInfoWwirContainer = Utils.castView(view, R.id.compact_info_wwir_container, "field 'compactInfoWwirContainer'", ViewGroup.class);
        wwirContainerView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the next main-thread pass, so rapid taps do not each call the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCompactInfoWwirContainerClicked();
            }
        });
        // The touch listener runs before the view's own touch handling, so the down position is
        // stored before the click is delivered. The handler returns false for every event, so the
        // click is not blocked.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onCompactInfoWwirContainerTouched(event);
            }
        });
        target.compactInfoWwirTypeIcon = Utils.findRequiredViewAsType(source, R.id.compact_info_wwir_icon, "field 'compactInfoWwirTypeIcon'", ImageView.class);
        target.compactInfoWwirText = Utils.findRequiredViewAsType(source, R.id.compact_info_wwir_text, "field 'compactInfoWwirText'", TextView.class);
        target.compactInfoPrecipAmount = Utils.findRequiredViewAsType(source, R.id.compact_info_precip_amount, "field 'compactInfoPrecipAmount'", TextView.class);
        target.compactInfoPrecipProbability = Utils.findRequiredViewAsType(source, R.id.compact_info_precip_probability, "field 'compactInfoPrecipProbability'", TextView.class);
        target.compactInfoPrecipType = Utils.findRequiredViewAsType(source, R.id.compact_info_precip_type, "field 'compactInfoPrecipType'", TextView.class);
        target.compactInfoWindHeader = Utils.findRequiredViewAsType(source, R.id.compact_info_wind_direction, "field 'compactInfoWindHeader'", TextView.class);
        target.compactInfoWindSpeed = Utils.findRequiredViewAsType(source, R.id.compact_info_wind_speed, "field 'compactInfoWindSpeed'", TextView.class);
        target.compactInfoWindUnits = Utils.findRequiredViewAsType(source, R.id.compact_info_wind_units, "field 'compactInfoWindUnits'", TextView.class);
        target.compactInfoViewDataContainer = Utils.findRequiredViewAsType(source, R.id.compact_info_data_container, "field 'compactInfoViewDataContainer'", LinearLayout.class);
        // Bound without a type check because the field is a plain View.
        target.alertContainer = Utils.findRequiredView(source, R.id.alerts_info_container, "field 'alertContainer'");
        target.alertsTitle = Utils.findRequiredViewAsType(source, R.id.alerts_info_title, "field 'alertsTitle'", TextView.class);
        // numberOfAlerts is bound like the other fields.
        target.numberOfAlerts = Utils.findRequiredViewAsType(source, R.id.number_of_severe_alerts, "field 'numberOfAlerts'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseCompactInfoFragment target = this.target;
        // Guards against a second unbind; target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.compactInfoLowTempView = null;
        target.compactInfoHighTempView = null;
        target.compactInfoTempDivider = null;
        target.compactInfoCurrentTempView = null;
        target.compactInfoWwirContainer = null;
        target.compactInfoWwirTypeIcon = null;
        target.compactInfoWwirText = null;
        target.compactInfoPrecipAmount = null;
        target.compactInfoPrecipProbability = null;
        target.compactInfoPrecipType = null;
        target.compactInfoWindHeader = null;
        target.compactInfoWindSpeed = null;
        target.compactInfoWindUnits = null;
        target.compactInfoViewDataContainer = null;
        target.alertContainer = null;
        target.alertsTitle = null;
        target.numberOfAlerts = null;

        // Removing the listeners drops the anonymous listeners, which capture the fragment, so the
        // view no longer reaches it through them.
        wwirContainerView.setOnClickListener(null);
        wwirContainerView.setOnTouchListener(null);
        wwirContainerView = null;
    }
}
