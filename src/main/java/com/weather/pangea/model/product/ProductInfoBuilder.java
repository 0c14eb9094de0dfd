/*
 * Fluent builder for ProductInfo that holds the required metadata and a sorted, unmodifiable list
 * of RequestTime values. build() hands the builder to SimpleProductInfo, which reads both getters.
 * The three time setters each replace the whole list, so only the last one called takes effect.
 */
package com.weather.pangea.model.product;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * @see ProductInfo
 */
public class ProductInfoBuilder {

    @Nullable
    private ProductMetaData metaData;

    private List<RequestTime> requestTimes = Collections.emptyList();

    /**
     * Sorts a copy by natural order, which leaves the caller's list untouched, and returns the
     * copy read-only.
     */
    private <Type extends Comparable<Type>> List<Type> copyAndSort(List<Type> list) {
        List<Type> copiedList = new ArrayList<>(list);
        Collections.sort(copiedList);
        return Collections.unmodifiableList(copiedList);
    }

    public ProductInfo build() {
        // Request times may stay empty; only the metadata is required.
        Preconditions.checkState(metaData != null, "cannot build productInfo without a metaData");
        return new SimpleProductInfo(this);
    }

    @CheckForNull
    public ProductMetaData getMetaData() {
        return metaData;
    }

    public List<RequestTime> getRequestTimes() {
        return requestTimes;
    }

    public ProductInfoBuilder setMetaData(ProductMetaData metaData) {
        this.metaData = Preconditions.checkNotNull(metaData, "metaData cannot be null");
        return this;
    }

    public ProductInfoBuilder setRequestTimes(List<RequestTime> requestTimes) {
        this.requestTimes = copyAndSort(requestTimes);
        return this;
    }

    /**
     * Each range becomes one RequestTime, and all of them share the same default model time, which
     * may be null. The list is then sorted in the same way as in setRequestTimes, and an empty
     * collection gives an empty list.
     */
    public ProductInfoBuilder setValidTimeRanges(Collection<TimeRange> timeRanges,
                                                 @Nullable Long defaultModelTimeMs) {
        final List<RequestTime> requestTimes = CollectionUtils.mapList(timeRanges,
                (timeRange) -> RequestTime.forRange(timeRange, defaultModelTimeMs));
        Collections.sort(requestTimes);
        this.requestTimes = Collections.unmodifiableList(requestTimes);
        return this;
    }

    /**
     * Works like setValidTimeRanges, but makes one RequestTime for each single time in
     * milliseconds.
     */
    public ProductInfoBuilder setValidTimes(Collection<Long> validTimes, @Nullable Long defaultModelTimeMs) {
        final List<RequestTime> requestTimes = CollectionUtils.mapList(validTimes,
                (timeMs) -> RequestTime.forTime(timeMs, defaultModelTimeMs));
        Collections.sort(requestTimes);
        this.requestTimes = Collections.unmodifiableList(requestTimes);
        return this;
    }
}
