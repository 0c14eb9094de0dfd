/*
 * A RecyclerView row that hosts one fragment inside its tab_content container. The constructor
 * binds views, then gives the container an id taken from the tile type. displayData puts the
 * fragment into the container found by that id, asking the subclass for the fragment only the
 * first time.
 */
package com.valdara.android.radar.ui.expandedinfo;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twc.radar.R;
import com.valdara.android.radar.utils.ActivityUtils;

import javax.annotation.Nonnull;

abstract class AbstractTileViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tab_content)
    ViewGroup tabContent;

    private Fragment fragment;
    private FragmentManager fragmentManager;
    private final TileType tileType;

    AbstractTileViewHolder(FragmentManager fragmentManager, View itemView, TileType tileType) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.fragmentManager = fragmentManager;
        this.tileType = tileType;
        // This must come after ButterKnife.bind, because tabContent is still null before binding.
        // The id lets the fragment manager target this row's container by tile type.
        tabContent.setId(this.tileType.getResourceId());
    }

    protected void displayData() {
        // The fragment is created once per holder and reused on every later displayData call.
        if (fragment == null) {
            fragment = getFragment(tileType);
        }
        ActivityUtils.replaceFragmentAllowingStateLoss(fragmentManager,
                fragment,
                tileType.toString(),
                tabContent.getId());
    }

    @Nonnull
    protected abstract Fragment getFragment(TileType type);
}
