/*
 * Base for the tile renderers: it keeps the owning activity and a logging tag taken from the
 * runtime subclass's name, and each subclass decides in showTiles how tiles appear.
 */
package com.valdara.android.radar.ui.expandedinfo;

import java.util.List;

abstract class AbstractExpandedInfoActivityTilesRenderer {

    protected final String tag = getClass().getSimpleName();

    private ExpandedInfoActivity activity;

    AbstractExpandedInfoActivityTilesRenderer(ExpandedInfoActivity activity) {
        this.activity = activity;
    }

    protected ExpandedInfoActivity getActivity() {
        return activity;
    }

    abstract void showTiles(List<ExpandedViewTileInfo> tiles);
}
