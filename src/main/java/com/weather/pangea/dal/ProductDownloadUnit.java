package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;

import javax.annotation.Nullable;

/**
 * Contains the product identifier and request time required to download a {@link ProductDownloadUnit}.
 */
public class ProductDownloadUnit {

    /**
     * Both fields are non-null and never reassigned. equals and hashCode use exactly these two
     * fields, so two units with the same product and request time are interchangeable as map keys.
     */
    private final ProductIdentifier product;
    private final RequestTime requestTime;

    /**
     * Creates a new instance for the given product and request time.
     *
     * @param product     the product
     * @param requestTime the request time
     * @throws NullPointerException if any argument is {@code null}
     */
    public ProductDownloadUnit(ProductIdentifier product, RequestTime requestTime) {
        this.product = Preconditions.checkNotNull(product, "product cannot be null");
        this.requestTime = Preconditions.checkNotNull(requestTime, "requestTime cannot be null");
    }

    /**
     * @return the product of this product download unit
     */
    public ProductIdentifier getProduct() {
        return product;
    }

    /**
     * @return the request time of this product download unit
     */
    public RequestTime getRequestTime() {
        return requestTime;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a base instance, which
        // keeps equals symmetric.
        if (o == null || !getClass().equals(o.getClass())) return false;

        ProductDownloadUnit that = (ProductDownloadUnit) o;

        if (!product.equals(that.product)) return false;
        return requestTime.equals(that.requestTime);
    }

    @Override
    public int hashCode() {
        int result = product.hashCode();
        // The hash combines product and requestTime in the same order that equals checks them.
        result = 31 * result + requestTime.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ProductDownloadUnit{" +
                "product=" + product +
                ", requestTime=" + requestTime +
                '}';
    }
}
