/*
 * Binds the activity's toolbar header, settings list, fragment container and title views from a
 * view tree. It also attaches a debounced click listener to the back view that calls onBackClick.
 * unbind clears each field, drops the listener and then unbinds the base binding. It may run only
 * once: a second call throws IllegalStateException because target has already been nulled.
 */
package com.valdara.android.radar.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public class SettingsScreenActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
    private SettingsScreenActivity target;

    private View backView;

    public SettingsScreenActivity_ViewBinding(SettingsScreenActivity target) {
        // The one-argument form looks views up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsScreenActivity_ViewBinding(final SettingsScreenActivity target, View source) {
        super(target, source);

        this.target = target;

        // These lookups throw if the id is missing from the layout, naming the field in the
        // message, so a layout change fails at bind time rather than as a later null.
        target.toolbarHeader = Utils.findRequiredView(source, R.id.toolbar_header, "field 'toolbarHeader'");
        target.settings = Utils.findRequiredViewAsType(source, R.id.settings_list, "field 'settings'", RecyclerView.class);
        target.settingsContainer = Utils.findRequiredView(source, R.id.settings_container, "field 'settingsContainer'");
        target.title = Utils.findRequiredViewAsType(source, com.valdara.android.radar.R.id.title, "field 'title'",
                TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        backView = view;
        // The debouncing listener ignores repeat clicks that arrive before the first has been
        // handled, so a fast double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsScreenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarHeader = null;
        target.settings = null;
        target.settingsContainer = null;
        target.title = null;

        // Clearing the listener stops the back view from holding the activity through the
        // anonymous class.
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
