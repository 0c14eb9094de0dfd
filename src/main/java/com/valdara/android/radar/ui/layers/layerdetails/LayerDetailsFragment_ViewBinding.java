/*
 * Binds the fragment's views by id once the layout exists and registers the back button's click
 * handler. In unbind it clears all of them, so the fragment holds no views afterwards. The
 * superclass binding handles the base fragment's views first in the constructor and last in
 * unbind.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.layers.BaseLayerSelectorFragment_ViewBinding;

public class LayerDetailsFragment_ViewBinding extends BaseLayerSelectorFragment_ViewBinding {
    private LayerDetailsFragment target;

    private View backView;

    public LayerDetailsFragment_ViewBinding(final LayerDetailsFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent from the layout or, for typed lookups, if the
        // view has a different class.
        target.opacity = Utils.findRequiredViewAsType(source, R.id.opacity_seekbar, "field 'opacity'", SeekBar.class);
        target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
        target.switchDetails = Utils.findRequiredViewAsType(source, R.id.switch_details, "field 'switchDetails'", RecyclerView.class);
        target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
        target.headerLayout = Utils.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
        target.pullDownMenu = Utils.findRequiredView(source, R.id.menu_pull_down, "field 'pullDownMenu'");
        target.opacityValue = Utils.findRequiredViewAsType(source, R.id.opacity_value, "field 'opacityValue'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
        backView = view;
        // The debouncing listener drops clicks that follow too closely after an accepted one, so a
        // double tap triggers only one back press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LayerDetailsFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.opacity = null;
        target.heading = null;
        target.switchDetails = null;
        target.topDivider = null;
        target.headerLayout = null;
        target.pullDownMenu = null;
        target.opacityValue = null;

        // The listener is removed so the button no longer refers to the fragment.
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
