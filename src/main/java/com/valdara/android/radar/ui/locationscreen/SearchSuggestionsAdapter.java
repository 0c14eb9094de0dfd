/*
 * RecyclerView adapter that shows a fixed list of search suggestions as title and subtitle rows
 * and reports row clicks to one optional listener. The constructor copies the given list into
 * records, and getItemCount and onBindViewHolder read only that copy, so later changes to the
 * caller's list are not shown. Each view holder is its own row's click listener and passes the
 * current adapter position to whatever listener is set when the click happens.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that adapts to data displayed in recyclerview items.
 */
class SearchSuggestionsAdapter extends RecyclerView .Adapter<SearchSuggestionsAdapter.SuggestionViewHolder> {
    private static final String TAG = SearchSuggestionsAdapter.class.getSimpleName();

    /**
     * The capacity of 10 only sizes the first backing array; the list grows for more suggestions.
     */
    private final List<SearchSuggestions> records = new ArrayList<>(10);

    /**
     * Null until set; clicks that happen while it is null are dropped.
     */
    private OnItemClickedListener onItemClickedListener;

    interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    SearchSuggestionsAdapter(List<SearchSuggestions> records) {
        // Copies the elements, and a null list throws NullPointerException from addAll.
        this.records.addAll(records);
    }

    void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the row to RecyclerView.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.suggestions_item, parent, false);
        return new SuggestionViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder viewHolder, int i) {
        String locationName = records.get(i).getLocationName();
        String locationSubtitle = records.get(i).getLocationSubtitle();
        LogUtils.d(TAG, "onBindViewHolder :: viewHolder = " + viewHolder + "; i = " + i + "; locationName = " + locationName + "; subTitle = " + locationSubtitle);
        viewHolder.name.setText(locationName);
        // The content description repeats the visible text so accessibility services read the same
        // name.
        viewHolder.name.setContentDescription(locationName);
        viewHolder.subTitle.setText(locationSubtitle);
        viewHolder.subTitle.setContentDescription(locationSubtitle);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Class for storing and data display of the items of Recycler view on the Search screen.
     **/
    class SuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private TextView subTitle;

        SuggestionViewHolder(final View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.location_title);
            subTitle = (TextView) itemView.findViewById(R.id.location_subtitle);

            itemView.setClickable(true);
            itemView.setFocusable(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickedListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
                // pending, and the listener receives that value unchanged.
                onItemClickedListener.onItemClicked(view, getAdapterPosition());
            }
        }
    }
}
