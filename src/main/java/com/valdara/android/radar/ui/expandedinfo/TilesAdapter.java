/*
 * RecyclerView adapter that maps each ExpandedViewTileInfo to a view holder by tile type.
 * getItemViewType returns the type's resource id. onCreateViewHolder inflates the shared
 * expanded_view_item layout and picks the holder class for that id, and onBindViewHolder asks the
 * holder to display its data. setItems replaces the list with a copy and refreshes every row.
 * VIDEO_ITEM and NWS_DISCUSSION_ITEM get placeholder holders that show a DefaultEmptyFragment.
 */
package com.valdara.android.radar.ui.expandedinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.ui.DefaultEmptyFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

class TilesAdapter extends RecyclerView.Adapter<AbstractTileViewHolder> {
    /**
     * Starts as an empty immutable list, so getItemCount returns 0 before setItems is first
     * called.
     */
    private List<ExpandedViewTileInfo> items = Collections.emptyList();

    private final FragmentManager fragmentManager;

    TilesAdapter(@Nonnull final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setItems(@Nonnull final List<ExpandedViewTileInfo> items) {
        // Copying the input means later changes to the caller's list do not alter what the adapter
        // shows until setItems is called again.
        this.items = new ArrayList<>(items.size());
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public AbstractTileViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expanded_view_item, parent, false);
        final AbstractTileViewHolder holder;
        // The cases match the resource ids returned by getItemViewType; an id outside these five
        // leaves holder null.
        switch (viewType) {
            case R.id.compact_info_item_id:
                holder = new CompactInfoTileViewHolder(fragmentManager, itemView);
                break;
            case R.id.forecast_and_wind_item_id:
                holder = new ForecastTileViewHolder(fragmentManager, itemView);
                break;
            case R.id.video_item_id:
                holder = createMockViewHolder(fragmentManager, itemView, TileType.VIDEO_ITEM);
                break;
            case R.id.sunrise_sunset_item_id:
                holder = new SunriseSunsetTileViewHolder(fragmentManager, itemView);
                break;
            case R.id.nws_discussion_item_id:
                holder = createMockViewHolder(fragmentManager, itemView, TileType.NWS_DISCUSSION_ITEM);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final AbstractTileViewHolder holder, final int position) {
        // Position is unused: each holder fixes its tile type at construction, so binding only
        // asks it to display its data.
        holder.displayData();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return items.get(position).getType().getResourceId();
    }

    /**
     * Anonymous holder whose fragment is a DefaultEmptyFragment labelled with the enum constant's
     * name, for example "VIDEO_ITEM".
     */
    private AbstractTileViewHolder createMockViewHolder(final FragmentManager fragmentManager, @Nonnull final View itemView, final TileType tileType) {
        return new AbstractTileViewHolder(fragmentManager, itemView, tileType) {
            @Nonnull
            @Override
            protected Fragment getFragment(final TileType type) {
                return DefaultEmptyFragment.newInstance(type.toString());
            }
        };
    }
}
