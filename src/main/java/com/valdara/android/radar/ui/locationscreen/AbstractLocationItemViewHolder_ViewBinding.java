/*
 * Binds the clickable holder's four views by id onto its fields and clears them again in unbind. A
 * cleared binding cannot be unbound a second time.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twc.radar.R;

/**
 * Generated class from Butter Knife. Contains fields bindings.
 */
public class AbstractLocationItemViewHolder_ViewBinding implements Unbinder {
    private AbstractLocationItemViewHolder target;

    public AbstractLocationItemViewHolder_ViewBinding(AbstractLocationItemViewHolder target, View source) {
        this.target = target;

        target.locationTitle = Utils.findRequiredViewAsType(source, R.id.location_title, "field 'locationTitle'", TextView.class);
        target.locationSubtitle = Utils.findRequiredViewAsType(source, R.id.location_subtitle, "field 'locationSubtitle'", TextView.class);
        target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
        target.alertItem = Utils.findRequiredViewAsType(source, R.id.alert_icon, "field 'alertItem'", ImageView.class);
    }

    @Override
    public void unbind() {
        AbstractLocationItemViewHolder target = this.target;
        // After the first unbind the target is null, so any later call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.locationTitle = null;
        target.locationSubtitle = null;
        target.weatherIcon = null;
        target.alertItem = null;
    }
}
