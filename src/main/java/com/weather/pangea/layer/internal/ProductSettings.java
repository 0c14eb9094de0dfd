/*
 * Holds one product's request settings: its identifier, its request-times filter and optional
 * valid-window lengths. getValidBackward and getValidForward prefer these lengths over the product
 * metadata. equals and hashCode cover all four fields, so two settings built from equal values
 * compare and hash the same.
 */
package com.weather.pangea.layer.internal;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.RequestTimesFilterer;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductMetaData;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class ProductSettings {

    private final ProductIdentifier product;
    private final RequestTimesFilterer filter;
    /**
     * Null means the product metadata's own valid-backward value is used.
     */
    @Nullable
    private final Long validBackwardOverride;
    @Nullable
    private final Long validForwardOverride;

    public ProductSettings(ProductIdentifier product, RequestTimesFilterer filter, @Nullable Long validBackwardOverride, @Nullable Long validForwardOverride) {
        this.product = Preconditions.checkNotNull(product, "product cannot be null");
        this.filter = Preconditions.checkNotNull(filter, "filter cannot be null");
        this.validBackwardOverride = validBackwardOverride;
        this.validForwardOverride = validForwardOverride;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        ProductSettings that = (ProductSettings) o;

        if (!product.equals(that.product))
            return false;

        if (!filter.equals(that.filter))
            return false;

        // Handles the null case: two null overrides count as equal; null against a value does not.
        if (validBackwardOverride != null ? !validBackwardOverride.equals(that.validBackwardOverride) : that.validBackwardOverride != null)
            return false;

        return validForwardOverride != null ? validForwardOverride.equals(that.validForwardOverride) : that.validForwardOverride == null;
    }

    public RequestTimesFilterer getFilter() {
        return filter;
    }

    public ProductIdentifier getProduct() {
        return product;
    }

    public long getValidBackward(ProductMetaData metaData) {
        // Example: with an override of 3600000 that value is returned whatever the metadata says;
        // with null, metaData.getValidBackward() is returned.
        if (validBackwardOverride == null) {
            return metaData.getValidBackward();
        } else {
            return validBackwardOverride;
        }
    }

    @CheckForNull
    public Long getValidBackwardOverride() {
        return validBackwardOverride;
    }

    public long getValidForward(ProductMetaData metaData) {
        if (validForwardOverride == null) {
            return metaData.getValidForward();
        } else {
           return validForwardOverride;
        }
    }

    @CheckForNull
    public Long getValidForwardOverride() {
        return validForwardOverride;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with multiplier 31, and a null override
        // contributes 0, keeping the two methods consistent.
        int result = product.hashCode();
        result = 31 * result + filter.hashCode();
        result = 31 * result + (validBackwardOverride != null ? validBackwardOverride.hashCode() : 0);
        result = 31 * result + (validForwardOverride != null ? validForwardOverride.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProductSettings{" +
                "product=" + product +
                ", filter=" + filter +
                ", validBackwardOverride=" + validBackwardOverride +
                ", validForwardOverride=" + validForwardOverride +
                '}';
    }
}
