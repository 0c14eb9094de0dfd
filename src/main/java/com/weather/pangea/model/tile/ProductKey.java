package com.weather.pangea.model.tile;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * A value class containing fields to uniquely identify a weather product. This can be thought of as
 * a 2-tuple that qualifies how to fetch data from within a given data source: a product code and an
 * optional product id.
 *
 */
@Immutable
public class ProductKey {

    private final String productCode;
    private final String productId;

    /**
     * Constructs a {@link ProductKey} from a string representing the product code and ID.
     *
     * @param productCode The product code
     * @param productId The product ID
     */
    public ProductKey(String productCode, @Nullable String productId) {
        this.productCode = Preconditions.checkNotNull(productCode, "productCode cannot be null");
        // May be null; a null ID leaves toString and hashCode based on the code alone.
        this.productId = productId;
    }

    public ProductKey(String productCode) {
        this(productCode, null);
    }

    /** @return The product code */
    public String getProductCode() {
        return this.productCode;
    }
    /** @return The product ID */
    @CheckForNull
    public String getProductId() {
        return this.productId;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProductKey that = (ProductKey) o;

        // Null-safe on productId: two keys with null IDs are equal when their codes match.
        return productCode.equals(that.productCode)
               && (productId != null ? productId.equals(that.productId) : that.productId == null);
    }

    @Override
    public int hashCode() {
        int result = productCode.hashCode();
        return productId != null ? 31 * result + productId.hashCode() : result;
    }

    @Override
    public String toString() {
        // A code "abc" with ID "7" prints as "abc:7"; without an ID, only "abc".
        return productId != null ? productCode + ":" + productId : productCode;
    }
}
