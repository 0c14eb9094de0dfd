/*
 * Binds the editable holder's views. It first runs the superclass binding, which fills the
 * superclass fields, and then looks up each id on the source view for this class's own fields.
 * unbind nulls those fields and then defers to the superclass unbind.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.twc.radar.R;

/**
 * Generated class from Butter Knife. Contains fields bindings.
 */
public class AbstractEditableLocationItemViewHolder_ViewBinding
        extends AbstractLocationItemViewHolder_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private AbstractEditableLocationItemViewHolder target;

    public AbstractEditableLocationItemViewHolder_ViewBinding(
            AbstractEditableLocationItemViewHolder target, View source) {
        // The superclass binding runs first, so the superclass fields with the same names, and
        // alertItem, are also filled.
        super(target, source);

        this.target = target;

        target.locationTitle =
                Utils.findRequiredViewAsType(
                        source, R.id.location_title, "field 'locationTitle'", TextView.class);
        target.locationSubtitle =
                Utils.findRequiredViewAsType(
                        source, R.id.location_subtitle, "field 'locationSubtitle'", TextView.class);
        target.weatherIcon =
                Utils.findRequiredViewAsType(
                        source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
        // These are used only as plain views, so no type cast is requested.
        target.dragAction =
                Utils.findRequiredView(source, R.id.drag_widget_action, "field 'dragAction'");
        target.editModeActions =
                Utils.findRequiredViewAsType(
                        source, R.id.edit_mode_actions, "field 'editModeActions'", ViewGroup.class);
        target.renameAction =
                Utils.findRequiredView(source, R.id.rename_action, "field 'renameAction'");
        target.removeAction =
                Utils.findRequiredView(source, R.id.remove_action, "field 'removeAction'");
        target.favoriteIcon =
                Utils.findRequiredViewAsType(
                        source, R.id.favorite_image_view, "field 'favoriteIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        AbstractEditableLocationItemViewHolder target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.locationTitle = null;
        target.locationSubtitle = null;
        target.weatherIcon = null;
        target.dragAction = null;
        target.editModeActions = null;
        target.renameAction = null;
        target.removeAction = null;
        target.favoriteIcon = null;

        // The superclass is unbound last, clearing its fields after this class's own.
        super.unbind();
    }
}
