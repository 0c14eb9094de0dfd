/*
 * Collects the fields for a TileDownloadParameters and validates them in build. Setters reject
 * null. The product unit, metadata and tile are required; weight defaults to zero and layer bounds
 * default to the whole world. If no request time was set, build stores the product unit's request
 * time in the builder itself. Later builds from the same builder therefore keep that time, even
 * after setProductDownloadUnit is given another unit.
 */
package com.weather.pangea.dal;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductInfo;

public class TileDownloadParametersBuilder {

    private ProductDownloadUnit productDownloadUnit;
    private RequestTime tileRequestTime;
    private ProductInfo productInfo;
    private Tile tile;
    private int weight;
    private LatLngBounds layerBounds = LatLngBounds.WORLD;

    /**
     * Only these three fields are checked, since request time, weight and bounds have defaults.
     */
    private void makeParamsCheck() {
        Preconditions.checkState(productDownloadUnit != null, "productDownloadUnit must be set");
        Preconditions.checkState(productInfo != null, "productInfo must be set");
        Preconditions.checkState(tile != null, "tile must be set");
    }

    public TileDownloadParameters build() {
        // The checks run first, so productDownloadUnit is non-null before its request time is read
        // below.
        makeParamsCheck();
        // Default to the product's request time when none was set.
        if (tileRequestTime == null) {
            tileRequestTime = productDownloadUnit.getRequestTime();
        }
        // The constructor copies the builder's current values, so each build yields a separate
        // instance.
        return new TileDownloadParameters(this);
    }

    LatLngBounds getLayerBounds() {
        return layerBounds;
    }

    ProductDownloadUnit getProductDownloadUnit() {
        return productDownloadUnit;
    }

    ProductInfo getProductInfo() {
        return productInfo;
    }

    Tile getTile() {
        return tile;
    }

    RequestTime getTileRequestTime() {
        return tileRequestTime;
    }

    int getWeight() {
        return weight;
    }

    public TileDownloadParametersBuilder setLayerBounds(LatLngBounds layerBounds) {
        this.layerBounds = Preconditions.checkNotNull(layerBounds, "layerBounds cannot be null");
        return this;
    }

    public TileDownloadParametersBuilder setProductDownloadUnit(ProductDownloadUnit downloadUnit) {
        this.productDownloadUnit = Preconditions.checkNotNull(downloadUnit, "productDownloadUnit cannot be null");
        return this;
    }

    public TileDownloadParametersBuilder setProductInfo(ProductInfo info) {
        this.productInfo = Preconditions.checkNotNull(info, "productInfo cannot be null");
        return this;
    }

    public TileDownloadParametersBuilder setTile(Tile tile) {
        this.tile = Preconditions.checkNotNull(tile, "tile cannot be null");
        return this;
    }

    public TileDownloadParametersBuilder setTileRequestTime(RequestTime tileRequestTime) {
        this.tileRequestTime = Preconditions.checkNotNull(tileRequestTime, "tileRequestTime cannot be null");
        return this;
    }

    /**
     * There is no range check. Any int, including a negative one, is accepted and later added to
     * the job weight.
     */
    public TileDownloadParametersBuilder setWeight(int weight) {
        this.weight = weight;
        return this;
    }
}
