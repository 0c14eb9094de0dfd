/*
 * Base view holder for editable layer rows that show a name, an optional description, an icon and
 * a toggle. The superclass binds the views before this constructor body runs, so the fields are
 * set when listeners are attached. Turning the toggle on or off recolors the icon and name and
 * shows or hides the option button. Clicks and touches are sent to optional listeners along with
 * this holder, and subclasses decide how the row looks while it is being reordered.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.ui.layers.sublayers.LayerSingleCheckItem;
import com.valdara.android.radar.ui.layers.sublayers.LayerSubItem;
import com.valdara.android.radar.ui.layers.sublayers.MoreSubLayersItem;
import com.valdara.android.radar.utils.UiUtils;
import com.valdara.android.radar.view.CheckableLinearLayout;

abstract class AbstractEditableLayerItemViewHolder extends AbstractLayerViewHolder {

    @BindView(R.id.layer_click_area)
    CheckableLinearLayout layerClickArea;
    @BindView(R.id.layers_settings_type)
    TextView layerSettingsType;
    @BindView(R.id.layer_description)
    TextView layerDescription;
    @BindView(R.id.layer_name)
    TextView layerName;
    @BindView(R.id.checkable_custom_layer)
    CheckableLinearLayout checkableLinearLayout;
    @BindView(R.id.custom_layer_icon)
    ImageView customLayerIcon;
    @BindView(R.id.show_layer_option)
    ImageView showLayerOption;
    @BindView(R.id.rearrange_button)
    ImageView rearrangeButton;

    private final Context context;

    private OnItemClickListener onItemClickListener;
    private OnItemTouchListener onItemTouchListener;

    /**
     * Sends the holder, the clicked view and the adapter position at click time; does nothing when
     * no listener is set.
     */
    private final View.OnClickListener onClickListener = (v -> {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, v, getAdapterPosition());
        }
    });

    /**
     * Consumes every touch event and calls performClick for each one, after passing it to the
     * optional touch listener.
     */
    private final View.OnTouchListener onTouchListener = (v, event) -> {
        if (onItemTouchListener != null) {
            onItemTouchListener.onItemTouch(this, v, event);
        }
        v.performClick();
        return true;
    };


    AbstractEditableLayerItemViewHolder(@NonNull Context context, View itemView) {
        super(itemView);
        this.context = context;

        // Each change of the toggle's checked state restyles the row through setCustomLayer.
        CheckableLinearLayout.OnCheckedChangeListener onCheckedChangeListener = (customLayerCheckableLL, isChecked) -> setCustomLayer(isChecked);
        checkableLinearLayout.setOnCheckedChangeListener(onCheckedChangeListener);

        // Both views share one click listener; the clickedObject argument tells them apart.
        layerClickArea.setOnClickListener(getOnClickListener());
        showLayerOption.setOnClickListener(getOnClickListener());
    }

    void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    View.OnTouchListener getOnTouchListener() {
        return onTouchListener;
    }

    protected void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    private void setCustomLayer(boolean isChecked) {
        // Checked uses the theme's custom active color for the icon; unchecked uses a fixed
        // unselected color.
        int iconColor = isChecked ? UiUtils.getThemeColor(context, R.attr.CustomActiveColor) : ContextCompat.getColor(context, R.color.layer_settings_icon_unselected_color);
        customLayerIcon.setColorFilter(iconColor);

        int textColor = isChecked ? UiUtils.getThemeColor(context, R.attr.ActiveColor) : UiUtils.getThemeColor(context, R.attr.Title2FontColor);
        layerName.setTextColor(textColor);

        // INVISIBLE rather than GONE keeps the option button's space, so the row layout does not
        // shift when toggled.
        showLayerOption.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    abstract void setReorderingState(boolean inReorderingState);

    @Override
    void displayLayerItem(LayerSubItem selectedSubLayer) {
        // Hidden first so a recycled row never keeps a description from an earlier item; it is
        // shown again only for a nonzero string id.
        layerDescription.setVisibility(View.GONE);
        // Item type 2 is cast to MoreSubLayersItem; every other type is cast to
        // LayerSingleCheckItem.
        if (selectedSubLayer.getItemType() == 2) {
            MoreSubLayersItem moreSubLayersItem = (MoreSubLayersItem) selectedSubLayer;
            layerSettingsType.setVisibility(View.VISIBLE);
            layerSettingsType.setText(moreSubLayersItem.getSubLayerGroupType().getHeadingResId());
            layerName.setText(moreSubLayersItem.getHeadingResId());
            customLayerIcon.setImageResource(moreSubLayersItem.getIconResId());
        } else {
            layerSettingsType.setVisibility(View.GONE);
            LayerSingleCheckItem layerSingleCheckItem = (LayerSingleCheckItem) selectedSubLayer;
            final int resSubStringId = layerSingleCheckItem.getSelectedSublayer().getLayerType().getResSubStringId();
            if (resSubStringId != 0) {
                layerDescription.setText(resSubStringId);
                layerDescription.setVisibility(View.VISIBLE);
            }
            layerName.setText(layerSingleCheckItem.getSelectedSublayer().getLayerType().getResStringId());
            customLayerIcon.setImageResource(layerSingleCheckItem.getSelectedSublayer().getLayerType().getResIconId());
        }

        // The toggle is only updated when a selected sublayer exists; otherwise it keeps its
        // earlier state.
        if (selectedSubLayer.getSelectedSublayer() != null) {
            checkableLinearLayout.setChecked(selectedSubLayer.isEnabled());
        }
    }

    interface OnItemClickListener {
        void onItemClick(AbstractEditableLayerItemViewHolder holder, View clickedObject, int position);
    }

    interface OnItemTouchListener {
        void onItemTouch(AbstractEditableLayerItemViewHolder holder, View clickedObject, MotionEvent event);
    }
}
