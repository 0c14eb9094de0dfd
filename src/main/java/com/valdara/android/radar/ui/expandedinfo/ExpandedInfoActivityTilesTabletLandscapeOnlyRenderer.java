/*
 * Renderer for tablets in landscape. Instead of a list, the layout has a fixed container for each
 * supported tile type. showTiles puts a new fragment of the matching kind into that container.
 * Placement comes from the type alone, so the order of tiles in the list does not change where
 * they appear.
 */
package com.valdara.android.radar.ui.expandedinfo;

import com.twc.radar.R;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.compactinfo.CompactInfoFragment;
import com.valdara.android.radar.ui.forecast.ForecastFragment;
import com.valdara.android.radar.ui.sunrisesunset.SunriseSunsetFragment;
import com.valdara.android.radar.utils.ActivityUtils;

import java.util.List;

class ExpandedInfoActivityTilesTabletLandscapeOnlyRenderer extends AbstractExpandedInfoActivityTilesRenderer {

    ExpandedInfoActivityTilesTabletLandscapeOnlyRenderer(ExpandedInfoActivity activity) {
        super(activity);
    }

    @Override
    void showTiles(List<ExpandedViewTileInfo> tiles) {
        LogUtils.d(tag, "showTiles :: tiles = " + tiles);

        // A null list does nothing, and an empty list places no fragments.
        if (tiles != null) {
            ExpandedInfoActivity activity = getActivity();
            // A new fragment is built for every tile on every call, even when its container
            // already holds one. Two tiles of the same type both target the same container.
            for (ExpandedViewTileInfo tile : tiles) {
                TileType tileType = tile.getType();
                switch (tileType) {
                    case COMPACT_INFO_ITEM:
                        ActivityUtils.replaceFragmentToActivity(activity.getSupportFragmentManager(),
                                CompactInfoFragment.newInstance(), R.id.compact_info_view_container);
                        break;
                    case FORECAST_AND_WIND_ITEM:
                        ActivityUtils.replaceFragmentToActivity(activity.getSupportFragmentManager(),
                                ForecastFragment.newInstance(), R.id.forecast_view_container);
                        break;
                    case SUNRISE_SUNSET_ITEM:
                        ActivityUtils.replaceFragmentToActivity(activity.getSupportFragmentManager(),
                                SunriseSunsetFragment.newInstance(), R.id.sunrise_sunset_view_container);
                        break;
                    // Types with no container in this layout are only logged and skipped.
                    default:
                        LogUtils.d(tag, "showTiles :: unable to show tile of type [" + tileType + "]");
                        break;
                }
            }
        }
    }
}
