/*
 * Collects the parts of a product description through chained setters and turns them into a
 * SimpleProductInfo. The two time lists start empty and are replaced by sorted copies, while the
 * run time may stay null. build only insists that metadata was set, then hands this builder to
 * SimpleProductInfo.
 */
package com.weather.pangea.model.tile;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A mutable builder for {@link ProductInfo} objects.
 *
 * This is <b>not</b> thread safe. Any external synchronization must be provided.
 *
 */
@NotThreadSafe
public class ProductInfoBuilder {

    @Nullable
    private ProductMetaData metaData;
    @Nullable
    private Long runTime;
    private List<Long> validTimes;
    private List<TimeRange> validTimeRanges;

    public ProductInfoBuilder() {
        // Empty defaults let build succeed when no times were ever supplied.
        this.validTimes = Collections.emptyList();
        this.validTimeRanges = Collections.emptyList();
    }

    @CheckForNull
    public ProductMetaData getMetaData() {
        return metaData;
    }

    public ProductInfoBuilder setMetaData(ProductMetaData metaData) {
        this.metaData = Preconditions.checkNotNull(metaData, "metaData cannot be null");
        return this;
    }

    @CheckForNull
    public Long getRunTime() {
        return runTime;
    }

    /**
     * @param runTime The run time for this product.
     *                If the time is null or non-existent, pass null.
     */
    public ProductInfoBuilder setRunTime(@Nullable Long runTime) {
        this.runTime = runTime;
        return this;
    }

    public List<Long> getValidTimes() {
        // Returns the stored list itself rather than a copy, so after setValidTimes a caller can
        // change the builder's sorted list through it.
        return validTimes;
    }

    public ProductInfoBuilder setValidTimes(List<Long> validTimes) {
        // Copying keeps later edits to the caller's list out of the builder, and sorting orders
        // times ascending, e.g. [30, 10, 20] becomes [10, 20, 30]; duplicates are kept.
        this.validTimes = copyAndSort(validTimes);
        return this;
    }

    public List<TimeRange> getValidTimeRanges() {
        return validTimeRanges;
    }

    public ProductInfoBuilder setValidTimeRanges(List<TimeRange> validTimeRanges) {
        this.validTimeRanges = copyAndSort(validTimeRanges);
        return this;
    }

    public ProductInfo build() {
        // Only metadata is mandatory; run time and both time lists may be left at their defaults.
        Preconditions.checkState(metaData != null, "cannot build productInfo without a metaData");
        return new SimpleProductInfo(this);
    }

    /**
     * The Comparable bound is what lets the same helper sort both Long times and TimeRange values
     * by their natural order.
     */
    private <Type extends Comparable<Type>> List<Type> copyAndSort(List<Type> list) {
        List<Type> result = new ArrayList<>(list);
        Collections.sort(result);
        return result;
    }
}
