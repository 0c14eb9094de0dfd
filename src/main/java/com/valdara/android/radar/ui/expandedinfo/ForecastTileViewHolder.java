/*
 * Tile view holder for FORECAST_AND_WIND_ITEM. The fixed type is passed to AbstractTileViewHolder,
 * and getFragment supplies a new ForecastFragment whatever type argument it receives.
 */
package com.valdara.android.radar.ui.expandedinfo;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valdara.android.radar.ui.forecast.ForecastFragment;

import javax.annotation.Nonnull;

class ForecastTileViewHolder extends AbstractTileViewHolder {

    ForecastTileViewHolder(@Nonnull final FragmentManager fragmentManager, @Nonnull final View itemView) {
        super(fragmentManager, itemView, TileType.FORECAST_AND_WIND_ITEM);
    }

    @Nonnull
    @Override
    protected Fragment getFragment(final TileType type) {
        return ForecastFragment.newInstance();
    }
}
