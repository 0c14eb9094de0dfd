/*
 * Renderer for phones and tablets in portrait: tiles go into a vertical RecyclerView. The adapter
 * is created on the first showTiles call and then given each non-empty list.
 */
package com.valdara.android.radar.ui.expandedinfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.logging.LogUtils;

import java.util.List;

class ExpandedInfoActivityTilesPhonesAndTabletPortraitOnlyRenderer extends AbstractExpandedInfoActivityTilesRenderer {

    private TilesAdapter adapter;

    private RecyclerView tilesBar;

    ExpandedInfoActivityTilesPhonesAndTabletPortraitOnlyRenderer(ExpandedInfoActivity activity) {
        super(activity);
        tilesBar = activity.findViewById(R.id.expanded_view_tiles_bar);
    }

    @Override
    void showTiles(List<ExpandedViewTileInfo> tiles) {
        LogUtils.d(tag, "showTiles :: tiles = " + tiles);

        // The layout manager and adapter are attached only once; later calls reuse them.
        if (adapter == null) {
            adapter = new TilesAdapter(getActivity().getSupportFragmentManager());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            tilesBar.setLayoutManager(layoutManager);
            tilesBar.setAdapter(adapter);
        }
        // A null or empty list leaves the items already shown in place instead of clearing them.
        if (tiles != null && tiles.size() != 0 && adapter != null) {
            adapter.setItems(tiles);
        }
    }
}
