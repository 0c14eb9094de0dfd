/*
 * Tile view holder for SUNRISE_SUNSET_ITEM. The fixed type is passed to AbstractTileViewHolder,
 * and getFragment supplies a new SunriseSunsetFragment whatever type argument it receives.
 */
package com.valdara.android.radar.ui.expandedinfo;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valdara.android.radar.ui.sunrisesunset.SunriseSunsetFragment;

import javax.annotation.Nonnull;

class SunriseSunsetTileViewHolder extends AbstractTileViewHolder {
    SunriseSunsetTileViewHolder(@Nonnull final FragmentManager fragmentManager, @Nonnull final View itemView) {
        super(fragmentManager, itemView, TileType.SUNRISE_SUNSET_ITEM);
    }

    @Nonnull
    @Override
    protected Fragment getFragment(final TileType type) {
        return SunriseSunsetFragment.newInstance();
    }
}
