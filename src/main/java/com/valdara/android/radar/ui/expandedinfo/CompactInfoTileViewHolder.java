/*
 * Tile row for the compact info tile: it fixes the type to COMPACT_INFO_ITEM and returns a new
 * CompactInfoFragment whenever the base class asks, ignoring the type argument.
 */
package com.valdara.android.radar.ui.expandedinfo;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valdara.android.radar.ui.compactinfo.CompactInfoFragment;

import javax.annotation.Nonnull;

class CompactInfoTileViewHolder extends AbstractTileViewHolder {

    CompactInfoTileViewHolder(FragmentManager fragmentManager, View itemView) {
        super(fragmentManager, itemView, TileType.COMPACT_INFO_ITEM);
    }

    @Nonnull
    @Override
    protected Fragment getFragment(TileType type) {
        return CompactInfoFragment.newInstance();
    }
}
