/*
 * Defines a source that turns screen bounds and a time into a request description. It also holds
 * that description as an immutable pair: product metadata keyed by product id, and the tiles
 * needed. createRequest may return null, so callers must check the result before using it.
 * RequestInfo copies both inputs when it is built and wraps them as unmodifiable, so later changes
 * to the caller's map or collection do not reach it. Its equality and hash use both fields.
 */
package com.weather.pangea.dal;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.LayerTile;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * A component that can create request info.
 */
public interface RequestSupport {

    /**
     * Callers must handle a null result, meaning no request could be built for these bounds and
     * this time.
     */
    @CheckForNull
    RequestInfo createRequest(ScreenBounds screenBounds, long time);

    DataProvider<?> getDataProvider();

    class RequestInfo {
        private final Map<ProductIdentifier, ProductInfo> productInfoMap;
        private final Collection<LayerTile<?>> requiredTiles;

        public RequestInfo(Map<ProductIdentifier, ProductInfo> productInfoMap,
                           Collection<? extends LayerTile<?>> requiredTiles) {
            // The map is checked for null and copied before it is wrapped. The tile collection is
            // copied with no explicit check, so a null collection fails with a
            // NullPointerException from the ArrayList constructor.
            this.productInfoMap = Collections.unmodifiableMap(
                    new HashMap<>(Preconditions.checkNotNull(productInfoMap, "productInfoMap cannot be null")));
            this.requiredTiles = Collections.unmodifiableList(
                    new ArrayList<>(requiredTiles));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || !getClass().equals(o.getClass())) return false;

            RequestInfo that = (RequestInfo) o;

            // The tiles are stored as a List, so tile order matters for equality.
            return productInfoMap.equals(that.productInfoMap)
                    && requiredTiles.equals(that.requiredTiles);

        }

        public Map<ProductIdentifier, ProductInfo> getProductInfoMap() {
            return productInfoMap;
        }

        public Collection<LayerTile<?>> getRequiredTiles() {
            return requiredTiles;
        }

        @Override
        public int hashCode() {
            int result = productInfoMap.hashCode();
            result = 31 * result + requiredTiles.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "RequestInfo{" +
                    "productInfoMap=" + productInfoMap +
                    ", requiredTiles=" + requiredTiles +
                    '}';
        }
    }
}
