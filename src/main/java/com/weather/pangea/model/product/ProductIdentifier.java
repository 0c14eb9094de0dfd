/*
 * Immutable value identifying a product request: a ProductKey plus string maps of extra dimensions
 * and tile query parameters, and an integer type. Instances come either from a
 * ProductIdentifierBuilder, whose getters are read once in the package-private constructor, or
 * from a bare product code. Equality and hashing cover all four fields, so identifiers can serve
 * as map keys.
 */
package com.weather.pangea.model.product;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * <p>A combination of a {@code ProductCode} with optional additional dimensions, {@code tileQueryParams}, and {@code type}.</p>
 * @see ProductIdentifierBuilder
 */
public class ProductIdentifier {

    private final ProductKey productKey;

    private final Map<String, String> extraDimensions;

    private final Map<String, String> tileQueryParams;

    private final int type;

    /**
     * Takes the builder's values as they stand, without validation; build() is the path that first
     * checks that a key is set.
     */
    ProductIdentifier(ProductIdentifierBuilder builder) {
        this.productKey = builder.getProductKey();
        this.extraDimensions = builder.getExtraDimensions();
        this.tileQueryParams = builder.getTileQueryParams();
        this.type = builder.getType();
    }

    /**
     * Skips build(), but a null code is still rejected when ProductKey is constructed; the maps
     * stay empty and the type stays 0.
     */
    public ProductIdentifier(String productCode) {
        this(new ProductIdentifierBuilder().setProductCode(productCode));
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a base instance.
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        ProductIdentifier that = (ProductIdentifier) o;

        if (type!= that.type) {
            return false;
        }
        if (!productKey.equals(that.productKey)) {
            return false;
        }
        if (!extraDimensions.equals(that.extraDimensions)) {
            return false;
        }
        return tileQueryParams.equals(that.tileQueryParams);
    }

    public Map<String, String> getExtraDimensions() {
        return extraDimensions;
    }

    public ProductKey getProductKey() {
        return productKey;
    }

    public Map<String, String> getTileQueryParams() {
        return tileQueryParams;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        int result = productKey.hashCode();
        result = 31 * result + extraDimensions.hashCode();
        result = 31 * result + tileQueryParams.hashCode();
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "ProductIdentifier{" +
               "productKey=" + productKey +
               ", extraDimensions=" + extraDimensions +
               ", tileQueryParams=" + tileQueryParams +
               ", type=" + type +
               '}';
    }
}
