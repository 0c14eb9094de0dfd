/*
 * Clickable location row holder. It binds the title, subtitle, weather and alert views and reports
 * clicks, with the adapter position, to an optional OnItemClickListener. Subclasses define how the
 * display mode is stored.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.twc.radar.R;

import javax.annotation.Nullable;

/**
 * Abstract view holder used for displaying clickable element of location list
 */
abstract class AbstractLocationItemViewHolder<ItemT extends AbstractLocationListElement>
        extends AbstractItemViewHolder<ItemT> {

    @BindView(R.id.location_title)
    TextView locationTitle;

    @BindView(R.id.location_subtitle)
    TextView locationSubtitle;

    @BindView(R.id.weather_icon)
    ImageView weatherIcon;

    @BindView(R.id.alert_icon)
    ImageView alertItem;

    private OnItemClickListener onItemClickListener;

    /**
     * The listener field is read at click time, so a listener set after the click listener is
     * attached still receives clicks; with no listener set, a click does nothing.
     */
    private final View.OnClickListener onClickListener = view -> {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, getAdapterPosition());
        }
    };

    AbstractLocationItemViewHolder(View itemView) {
        super(itemView);
    }

    protected void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Nullable
    protected View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * The mode is compared against adapter constants such as
     * EditableSavedLocationsAnimatedLinearAdapter.VIEW_MODE.
     */
    abstract int getDisplayMode();

    abstract void setDisplayMode(int displayMode);

    /**
     * Interface representing a listener for click event of item view.
     */
    interface OnItemClickListener {
        void onItemClick(AbstractLocationItemViewHolder viewHolder,
                         View view,
                         int position);
    }
}
