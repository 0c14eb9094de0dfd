package com.weather.pangea.model.product;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * <p>A simple identifier for a product. The simple key results in a product code which identifies a "type" of data and a custom
 * product identifier. The product code is required and the product identifier is optional.</p>
 */
public class ProductKey {

    private final String productCode;

    private final String productId;

    /**
     * <p>Construct a ProductKey from an identifier. This assumes that the product code is, in fact, the only required field.</p>
     * @param productCode the product identifier
     */
    public ProductKey(String productCode) {
        // The product id is left null, so this key equals only other keys without an id.
        this(productCode, null);
    }

    /**
     * <p>Construct a ProductKey.</p>
     * @param productCode the product code that identifies this product from all others
     * @param productId a custom product id to further identify the product
     */
    public ProductKey(String productCode, @Nullable String productId) {
        this.productCode = Preconditions.checkNotNull(productCode, "productCode cannot be null");
        this.productId = productId;
    }

    @Override
    public boolean equals(@Nullable Object other ) {
        if (this == other ) {
            return true;
        }
        if (other  == null || getClass() != other.getClass()) {
            return false;
        }

        ProductKey that = (ProductKey) other ;

        if (!productCode.equals(that.productCode )) {
            return false;
        }
        // Two null ids are equal; a null id never equals a non-null one.
        return this.productId == null ? that.productId == null : this.productId.equals(that.productId);
    }

    /**
     * @return The product identifier
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * @return The group or series id for this product
     */
    @CheckForNull
    public String getProductId() {
        return productId;
    }

    @Override
    public int hashCode() {
        int result = productCode.hashCode();
        // With no id the hash is just the code's hash, which matches equals treating null ids as
        // equal.
        result = (this.productId != null) ? 31 * result + this.productId.hashCode() : result;
        return result;
    }

    /**
     * @return Combined product code and product id of product key
     */
    @Override
    public String toString() {
        // Example: code "radar" with id "7" prints "radar:7"; without an id only "radar".
        return (this.productId != null) ? this.productCode + ":" + this.productId : this.productCode;
    }
}
