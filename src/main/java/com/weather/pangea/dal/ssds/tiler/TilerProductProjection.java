/*
 * Immutable value holding a tileset's projection name, tile width and height, and level-of-detail
 * range. The parser builds it from the tileset JSON and reads it back when filling product
 * metadata. equals and hashCode cover all five fields, so two instances built from the same values
 * are interchangeable as map keys or in sets.
 */
package com.weather.pangea.dal.ssds.tiler;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;

class TilerProductProjection {
    private final String type;

    private final int tileWidth;
    private final int tileHeight;
    private final int minimumLevelOfDetail;
    private final int maximumLevelOfDetail;

    TilerProductProjection(String type,
                           int tileWidth, int tileHeight,
                           int minimumLevelOfDetail, int maximumLevelOfDetail) {
        this.type = Preconditions.checkNotNull(type, "type cannot be null");
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.minimumLevelOfDetail = minimumLevelOfDetail;
        this.maximumLevelOfDetail = maximumLevelOfDetail;
        // The range check runs after the fields are assigned and throws when the minimum exceeds
        // the maximum. Equal bounds such as 5 and 5 are accepted.
        Preconditions.checkArgument(minimumLevelOfDetail <= maximumLevelOfDetail, "maximumLevelOfDetail cannot be less than minimumLevelOfDetail");
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TilerProductProjection that = (TilerProductProjection) o;

        // The int fields are compared before the string. type is non-null by the constructor
        // check, so the final type.equals call cannot dereference null.
        if (tileWidth != that.tileWidth) {
            return false;
        }
        if (tileHeight != that.tileHeight) {
            return false;
        }
        if (minimumLevelOfDetail != that.minimumLevelOfDetail) {
            return false;
        }
        if (maximumLevelOfDetail != that.maximumLevelOfDetail) {
            return false;
        }
        return type.equals(that.type);

    }

    int getMaximumLevelOfDetail() {
        return maximumLevelOfDetail;
    }

    int getMinimumLevelOfDetail() {
        return minimumLevelOfDetail;
    }

    int getTileHeight() {
        return tileHeight;
    }

    int getTileWidth() {
        return tileWidth;
    }

    String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Combines exactly the fields that equals compares with the usual multiplier of 31, so
        // equal objects always get equal hash codes.
        int result = type.hashCode();
        result = 31 * result + tileWidth;
        result = 31 * result + tileHeight;
        result = 31 * result + minimumLevelOfDetail;
        result = 31 * result + maximumLevelOfDetail;
        return result;
    }

    @Override
    public String toString() {
        return "ProductProjectionInfo{" +
                "type='" + type + '\'' +
                ", tileWidth=" + tileWidth +
                ", tileHeight=" + tileHeight +
                ", minimumLevelOfDetail=" + minimumLevelOfDetail +
                ", maximumLevelOfDetail=" + maximumLevelOfDetail +
                '}';
    }
}
