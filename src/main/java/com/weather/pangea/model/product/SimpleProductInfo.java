/*
 * Immutable ProductInfo produced by ProductInfoBuilder.build(), holding the builder's metadata and
 * its sorted, read-only request time list. getRequestTimes ignores the identifier and gives every
 * caller that same list. Equality and hashing cover both fields.
 */
package com.weather.pangea.model.product;

import com.weather.pangea.dal.RequestTime;

import java.util.List;

class SimpleProductInfo implements ProductInfo {

    private final ProductMetaData metaData;

    private final List<RequestTime> requestTimes;

    /**
     * The builder's build() has already checked that the metadata is non-null, which equals and
     * hashCode depend on.
     */
    SimpleProductInfo(ProductInfoBuilder builder) {
        this.metaData = builder.getMetaData();
        this.requestTimes = builder.getRequestTimes();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so other ProductInfo implementations never compare equal.
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        SimpleProductInfo that = (SimpleProductInfo) o;

        if (!metaData.equals(that.metaData)) {
            return false;
        }
        return requestTimes.equals(that.requestTimes);
    }

    @Override
    public ProductMetaData getMetaData() {
        return metaData;
    }

    @Override
    public List<RequestTime> getRequestTimes(ProductIdentifier productIdentifier) {
        return requestTimes;
    }

    @Override
    public int hashCode() {
        int result = metaData.hashCode();
        result = 31 * result + requestTimes.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SimpleProductInfo{" +
               "metaData=" + metaData +
               ", requestTimes=" + requestTimes +
               '}';
    }
}
