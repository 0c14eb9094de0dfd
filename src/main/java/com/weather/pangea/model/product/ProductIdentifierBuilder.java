/*
 * Mutable, fluent builder that collects a product key, two string maps and an integer type, which
 * the ProductIdentifier constructor then reads through these getters. The map setters store
 * unmodifiable copies, so later changes to the caller's map do not reach a built identifier.
 */
package com.weather.pangea.model.product;

import com.weather.pangea.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * @see ProductIdentifier
 */
public class ProductIdentifierBuilder {

    private ProductKey productKey;

    private Map<String, String> tileQueryParams = Collections.emptyMap();

    private Map<String, String> extraDimensions = Collections.emptyMap();

    /**
     * Default type when setType is never called; it takes part in ProductIdentifier equality.
     */
    private int type = 0;

    public ProductIdentifier build() {
        // The key is the only required field; the maps default to empty and the type to 0.
        Preconditions.checkState(productKey != null, "product key or code must be set");
        return new ProductIdentifier(this);
    }

    public Map<String, String> getExtraDimensions() {
        return extraDimensions;
    }

    @CheckForNull
    public ProductKey getProductKey() {
        return productKey;
    }

    public Map<String, String> getTileQueryParams() {
        return tileQueryParams;
    }

    public int getType() {
        return type;
    }

    public ProductIdentifierBuilder setExtraDimensions(Map<String, String> extraDimensions) {
        this.extraDimensions = Collections.unmodifiableMap(new HashMap<>(extraDimensions));
        return this;
    }

    /**
     * Replaces any key set earlier, leaving no product id; setProductKey likewise overwrites this
     * one, so the last call wins.
     */
    public ProductIdentifierBuilder setProductCode(String productCode) {
        this.productKey = new ProductKey(productCode);
        return this;
    }

    public ProductIdentifierBuilder setProductKey(ProductKey productKey) {
        this.productKey = Preconditions.checkNotNull(productKey, "productKey cannot be null");
        return this;
    }

    public ProductIdentifierBuilder setTileQueryParams(Map<String, String> tileQueryParams) {
        this.tileQueryParams = Collections.unmodifiableMap(new HashMap<>(tileQueryParams));
        return this;
    }

    public ProductIdentifierBuilder setType(int type) {
        this.type = type;
        return this;
    }
}
