/*
 * Value holder for one tile's TileType. Equality and hash depend only on the type, so two tiles of
 * the same type are equal and can stand in for each other in sets or comparisons. A null type
 * hashes to 0.
 */
package com.valdara.android.radar.ui.expandedinfo;

class ExpandedViewTileInfo {

    private final TileType type;

    ExpandedViewTileInfo(final TileType type) {
        this.type = type;
    }

    TileType getType() {
        return type;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExpandedViewTileInfo)) {
            return false;
        }

        final ExpandedViewTileInfo that = (ExpandedViewTileInfo) o;

        if (type != that.type) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return type != null ? type.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ExpandedViewTileInfo{" +
                "type=" + type +
                '}';
    }
}
