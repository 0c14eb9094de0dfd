package com.weather.pangea.model.tile;

import com.weather.pangea.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Unique identifier representing a specific weather product. This includes a {@link ProductKey} to
 * uniquely identify the product within a given data source, a collection of extra dimension
 * values and a type.
 *
 */
@Immutable
public class ProductIdentifier {
    private final ProductKey productKey;
    private final Map<String, String> extraDimensions;
    private final int type;

    /**
     * Constructs a ProductIdentifier from a product code string.
     *
     * @param productCode The product code
     */
    public ProductIdentifier(String productCode) {
        // No product ID, no extra dimensions and a fixed type of 1.
        this(new ProductKey(productCode), Collections.<String, String> emptyMap(), 1);
    }

    /**
     * Constructs a ProductIdentifier from a {@link #getProductKey() product key}, a set of
     * {@link #getExtraDimensions() extra dimensions} and a type.
     *
     * @param productKey The product key
     * @param extraDimensions A set of extra k-v pairs for non-time dimensions
     * @param type The type
     */
    public ProductIdentifier(ProductKey productKey, Map<String, String> extraDimensions, int type) {
        this.productKey = Preconditions.checkNotNull(productKey, "productKey cannot be null");
        // Copied before wrapping so later changes to the caller's map cannot alter this
        // identifier, which lets getExtraDimensions return the field directly.
        this.extraDimensions = Collections.unmodifiableMap(
                new HashMap<>(Preconditions.checkNotNull(extraDimensions, "extraDimensions cannot be null"))
        );
        this.type = type;
    }

    /** @return The unique product key for the source */
    public ProductKey getProductKey() {
        return productKey;
    }

    /**
     * @return The unmodifiable Map of extra, non-time dimensions with dimension name mapped to
     * value
     */
    public Map<String, String> getExtraDimensions() {
        return extraDimensions;
    }

    public int getType() { return type; }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProductIdentifier that = (ProductIdentifier) o;

        // Maps are compared by content, so the insertion order of the extra dimensions does not
        // matter.
        return type == that.type
                && productKey.equals(that.productKey)
                && extraDimensions.equals(that.extraDimensions);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals; change both together or hash-based collections
        // will misbehave.
        int result = productKey.hashCode();
        result = 31 * result + extraDimensions.hashCode();
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "ProductIdentifier{"
               + "productKey=" + productKey
               + ", extraDimensions=" + extraDimensions
               + ", type=" + type
               + '}';
    }
}
