/*
 * RecyclerView adapter listing tropical track items, each shown as its name over a background
 * tinted with the item's color. The adapter owns a private copy of the list, which setList
 * replaces. Each row click reports the item at the holder's current position to the listener given
 * at construction.
 */
package com.valdara.android.radar.ui.home;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.ui.layers.sublayers.TropicalTrackItem;

import java.util.ArrayList;
import java.util.List;

class TropicalTracksRecyclerViewAdapter extends RecyclerView.Adapter<TropicalTracksRecyclerViewAdapter.TropicalTracksHolder> {

    /**
     * Owned copy: later changes to the caller's list do not alter what is shown until setList runs
     * again.
     */
    private final ArrayList<TropicalTrackItem> list = new ArrayList<>();
    private final OnItemClickListener onItemClickListener;

    TropicalTracksRecyclerViewAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public TropicalTracksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TropicalTracksHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tropical_tracks_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TropicalTracksHolder holder, int position) {
        TropicalTrackItem item = list.get(position);
        holder.updateTextView(item.getName(), item.getColor());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<TropicalTrackItem> list) {
        // Skips the refresh when the contents are equal element by element; otherwise it replaces
        // everything and rebinds all rows. A null argument throws NullPointerException at addAll.
        if (!this.list.equals(list)) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    class TropicalTracksHolder extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final View backgroundFillView;

        TropicalTracksHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
            backgroundFillView = itemView.findViewById(R.id.background_fill_view);
            itemView.setOnClickListener((v) -> {
                int position = getAdapterPosition();
                // Clicks that arrive while the row has no adapter position, such as during a
                // pending data change, are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClicked(list.get(position));
                }
            });
        }

        void updateTextView(String text, int color) {
            textView.setText(text);
            // SRC_IN keeps the background's shape but paints it entirely in the item color.
            backgroundFillView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    interface OnItemClickListener {
        void onItemClicked(TropicalTrackItem item);
    }
}
