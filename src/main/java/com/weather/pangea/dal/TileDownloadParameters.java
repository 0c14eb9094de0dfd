/*
 * Holds what is needed to download one product for one tile: the product unit, request time,
 * product metadata, tile, layer bounds and job weight. Instances are created only through
 * TileDownloadParametersBuilder. Its checks and its request-time default supply non-null values
 * for every field except weight. Equality and hash use every field except the product metadata, so
 * two objects that differ only in metadata are equal; toString does include the metadata.
 */
package com.weather.pangea.dal;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.model.product.ProductInfo;

import javax.annotation.Nullable;

/**
 * Object containing fields needed to download a {@link Tile}. This object is generated for each product requested.
 */
public class TileDownloadParameters {

    private final ProductDownloadUnit productDownloadUnit;
    private final RequestTime tileRequestTime;
    private final ProductInfo productInfo;
    private final Tile tile;
    private final LatLngBounds layerBounds;
    /**
     * The weight this request adds to the weight of its download job.
     */
    private final int weight;

    /**
     * Package-private, so the builder is the only way to create an instance. Values are read from
     * the builder once, so later builder changes do not alter this object.
     */
    TileDownloadParameters(TileDownloadParametersBuilder builder) {
        this.productDownloadUnit = builder.getProductDownloadUnit();
        this.tileRequestTime = builder.getTileRequestTime();
        this.productInfo = builder.getProductInfo();
        this.tile = builder.getTile();
        this.weight = builder.getWeight();
        this.layerBounds = builder.getLayerBounds();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TileDownloadParameters that = (TileDownloadParameters) obj;
        // Weight takes part in equality, so the same tile and product requested at different
        // weights are distinct.
        if (weight != that.weight) {
            return false;
        }
        if (!productDownloadUnit.equals(that.productDownloadUnit)) {
            return false;
        }
        if (!tileRequestTime.equals(that.tileRequestTime)) {
            return false;
        }
        if (!layerBounds.equals(that.layerBounds)) {
            return false;
        }
        return tile.equals(that.tile);
    }

    public LatLngBounds getLayerBounds() {
        return layerBounds;
    }

    public ProductDownloadUnit getProductDownloadUnit() {
        return productDownloadUnit;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public Tile getTile() {
        return tile;
    }

    public RequestTime getTileRequestTime() {
        return tileRequestTime;
    }

    /**
     * TileDownloadJob adds only the first parameter's weight in a group to its job weight.
     */
    public int getWeight() {
        return weight;
    }

    @Override
    public int hashCode() {
        int result = productDownloadUnit.hashCode();
        result = 31 * result + tileRequestTime.hashCode();
        result = 31 * result + tile.hashCode();
        result = 31 * result + layerBounds.hashCode();
        result = 31 * result + weight;
        return result;
    }

    @Override
    public String toString() {
        return "TileDownloadParameters{" +
                "productDownloadUnit=" + productDownloadUnit +
                ", tileRequestTime=" + tileRequestTime +
                ", productInfo=" + productInfo +
                ", tile=" + tile +
                ", layerBounds=" + layerBounds +
                ", weight=" + weight +
                '}';
    }
}
