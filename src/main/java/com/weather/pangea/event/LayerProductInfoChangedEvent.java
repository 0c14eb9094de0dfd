package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * An event indicating that a {@link Layer}'s ProductInfo has changed.
 */
public class LayerProductInfoChangedEvent {
    private final Layer layer;
    /**
     * Holds an unmodifiable HashMap copy. Later changes to the caller's map do not reach the
     * event, but ProductInfo values are shared, not copied, and entry order is not kept.
     */
    private final Map<ProductIdentifier, ProductInfo> productInfoMap;

    /**
     * Create a LayerProductInfoChangedEvent specifying the layer that changed and the
     * ProductInfoMap.
     *
     * @param layer          the layer that changed
     * @param productInfoMap the product info map
     */
    public LayerProductInfoChangedEvent(final Layer layer,
                                        final Map<ProductIdentifier, ProductInfo> productInfoMap) {
        // Checked before the copy below, because the HashMap copy constructor dereferences its
        // argument.
        Preconditions.checkNotNull(productInfoMap, "productInfoMap cannot be null");
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
        // defensive, unmodifiable copy of the given map
        this.productInfoMap = Collections.unmodifiableMap(
                new HashMap<>(productInfoMap));
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final LayerProductInfoChangedEvent that = (LayerProductInfoChangedEvent) o;

        if (!layer.equals(that.layer)) {
            return false;
        }
        // Map equality ignores entry order, so events built from the same entries in any order are
        // equal.
        return productInfoMap.equals(that.productInfoMap);
    }

    /**
     * Get the layer that changed
     *
     * @return the layer
     */
    public Layer getLayer() {
        return layer;
    }

    /**
     * Get the ProductInfo
     *
     * @return the product info
     */
    public Map<ProductIdentifier, ProductInfo> getProductInfoMap() {
        // Returns the unmodifiable view, so a put or remove by a caller throws
        // UnsupportedOperationException.
        return productInfoMap;
    }

    @Override
    public int hashCode() {
        int result = layer.hashCode();
        result = 31 * result + productInfoMap.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LayerProductInfoChangedEvent{"
                + "layer=" + layer
                + ", productInfoMap=" + productInfoMap
                + '}';
    }
}
