package com.valdara.android.radar.ui.locationscreen;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twc.radar.R;
import com.valdara.android.radar.recyclerview.animation.AnimatedViewHolder;

/**
 * Row that shows only a saved location title. It has no animations and takes no long clicks.
 */
class SavedLocationAnimatedViewHolder
        extends AnimatedViewHolder {

    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = v -> {
        // Clicks are dropped until a listener is set. The position can be RecyclerView.NO_POSITION
        // (-1) while the holder is being removed, so listeners must check the range.
        if (onItemClickListener != null) {
            onItemClickListener
                    .onItemClick(
                            SavedLocationAnimatedViewHolder.this, v,
                            getAdapterPosition()
                    );
        }
    };

    @BindView(R.id.location_title)
    TextView locationName;

    SavedLocationAnimatedViewHolder(final View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(onClickListener);
        itemView.setLongClickable(false);
    }

    /**
     * Sets on item click listener.
     *
     * @param onItemClickListener the on item click listener
     */
    void setOnItemClickListener(
            final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Display searched location.
     *
     * @param searchedLocation the searched location
     */
    void displaySearchedLocation(final LocationListItem searchedLocation) {
        // The tag stores the bound item, so code that holds only the view can find it again.
        itemView.setTag(searchedLocation);
        locationName.setText(searchedLocation.getTitle());
        locationName.setContentDescription(searchedLocation.getTitle());
    }

    @Override
    public Animator[] getAnimators() {
        // This returns an empty array, not null. SavedLocationItemsAnimationManager skips holders
        // whose array is empty.
        return new Animator[0];
    }

    /**
     * The interface On item click listener.
     */
    interface OnItemClickListener {

        /**
         * On item click.
         *
         * @param viewHolder the view holder
         * @param view       the view
         * @param position   the position
         */
        void onItemClick(
                SavedLocationAnimatedViewHolder viewHolder,
                View view, int position);
    }
}
