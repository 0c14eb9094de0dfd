/*
 * Supplies the About list with one row per AboutType, in declaration order, fixed at construction.
 * Each row shows the type's label and forwards taps to the listener, which is the activity passed
 * to the constructor. All rows share one layout and one view type.
 */
package com.valdara.android.radar.ui.settings.about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;

import java.util.ArrayList;
import java.util.List;

class AboutScreenAdapter extends RecyclerView.Adapter {

    /**
     * Filled once in the constructor and not changed afterward in this class, so getItemCount
     * equals the number of AboutType constants.
     */
    private final List<AboutItem> aboutItemList = new ArrayList<>();
    private final AboutItemClickedListener aboutItemClickedListener;

    AboutScreenAdapter(AboutScreenActivity aboutScreenActivity) {
        this.aboutItemClickedListener = aboutScreenActivity;
        for (AboutItem.AboutType aboutType : AboutItem.AboutType.values()) {
            aboutItemList.add(new AboutItem(aboutType));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.settings_item_with_description, parent, false);
        return new AboutItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        AboutItemHolder aboutItemHolder = (AboutItemHolder) baseHolder;
        // Only the label is set; the item's description is not used.
        aboutItemHolder.name.setText(aboutItemList.get(position).getAboutType().getNameResId());
    }

    @Override
    public int getItemCount() {
        return aboutItemList.size();
    }

    private class AboutItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layout;

        private final TextView name;

        AboutItemHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout_to_click);
            name = view.findViewById(R.id.settings_item_name);
            // getAdapterPosition is read at click time, so the holder reports the row it currently
            // shows rather than the one it was created for. It returns NO_POSITION (-1) while a
            // layout update is pending.
            layout.setOnClickListener(v -> aboutItemClickedListener.onItemClicked(aboutItemList.get(getAdapterPosition())));
        }
    }

    /**
     * Implemented by AboutScreenActivity to receive the tapped item.
     */
    interface AboutItemClickedListener {
        void onItemClicked(AboutItem aboutItem);
    }
}
