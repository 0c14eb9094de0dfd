/*
 * View holder for a location row that can be edited. It fills title, subtitle, weather icon,
 * favorite star and alert icon from a LocationListItem. It passes raw touch events on to an
 * optional OnItemTouchListener. The drag, rename and remove views are bound here for callers to
 * wire up.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.utils.UiUtils;

/**
 * Abstract view holder used for displaying editable element of location list
 */
abstract class AbstractEditableLocationItemViewHolder
        extends AbstractLocationItemViewHolder<LocationListItem> {

    /**
     * These fields share names with the superclass fields and hide them; the code in this class
     * uses its own copies, while alertItem comes from the superclass.
     */
    @BindView(R.id.location_title)
    TextView locationTitle;

    @BindView(R.id.location_subtitle)
    TextView locationSubtitle;

    @BindView(R.id.weather_icon)
    ImageView weatherIcon;

    @BindView(R.id.drag_widget_action)
    View dragAction;

    @BindView(R.id.edit_mode_actions)
    ViewGroup editModeActions;

    @BindView(R.id.rename_action)
    View renameAction;

    @BindView(R.id.remove_action)
    View removeAction;

    @BindView(R.id.favorite_image_view)
    ImageView favoriteIcon;

    private OnItemTouchListener onItemTouchListener;

    /**
     * Returning false leaves the touch unconsumed, so click handling and other touch handling on
     * the view still run.
     */
    private final View.OnTouchListener onTouchListener = (v, event) -> {
        if (onItemTouchListener != null) {
            onItemTouchListener.onItemTouch(this, v, event);
        }
        return false;
    };

    AbstractEditableLocationItemViewHolder(View itemView) {
        super(itemView);
    }

    protected void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    /**
     * Returns listener for item touches
     *
     * @return listener for item touches
     */
    protected View.OnTouchListener getOnTouchListener() {
        return onTouchListener;
    }

    @Override
    protected void displaySearchedLocation(LocationListItem daoLocation) {
        // The item is stored as the row view's tag, so code that holds only the view can get the
        // item back.
        itemView.setTag(daoLocation);
        // With an empty city name, a placeholder title is shown and the subtitle is blanked.
        // Otherwise the subtitle is "City, State", or "City, CountryCode" when the state is empty.
        // For example, city "Lyon" with no state and code "FR" gives "Lyon, FR".
        if (TextUtils.isEmpty(daoLocation.getCityName())) {
            UiUtils.fillTextViewWithEmptyLocationName(locationTitle);
            locationSubtitle.setText("");
        } else {
            locationTitle.setText(TextUtils.isEmpty(daoLocation.getTitle()) ? "" : daoLocation.getTitle());
            locationSubtitle.setText(new StringBuilder(daoLocation.getCityName())
                    .append(", ")
                    .append(TextUtils.isEmpty(daoLocation.getStateName()) ? daoLocation.getCountryCode() : daoLocation.getStateName()));
        }

        favoriteIcon.setImageResource(daoLocation.isFavorite() ? R.drawable.ic_star_black_24dp : R.drawable.ic_star_border_black_24dp);
        // NO_ICON clears the icon, so a reused row does not keep the previous item's weather icon.
        if (daoLocation.getIcon() != AbstractLocationListItem.NO_ICON) {
            weatherIcon.setImageResource(daoLocation.getIcon());
        } else {
            weatherIcon.setImageDrawable(null);
        }

        // The alert icon appears only in VIEW_MODE for items with alerts; INVISIBLE keeps its
        // space in the layout.
        if (getDisplayMode() == EditableSavedLocationsAnimatedLinearAdapter.VIEW_MODE && daoLocation.isHasAlerts()) {
            alertItem.setVisibility(View.VISIBLE);
        } else {
            alertItem.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Interface representing a listener for item touches.
     */
    interface OnItemTouchListener {
        /**
         * Receives the holder together with the raw view and event, so the listener knows which
         * row was touched.
         */
        void onItemTouch(AbstractEditableLocationItemViewHolder viewHolder,
                         View view,
                         MotionEvent motionEvent);
    }
}
