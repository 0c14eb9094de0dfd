/*
 * Holds the meta data, an optional run time and a valid-time-to-cypher map for one Tessera product
 * set. The valid times are exposed as request times. The map is copied into a sorted map, so
 * request times come out in ascending order and later changes to the caller's map are not seen.
 * getCypher answers only for a run time equal to the stored one, where two nulls count as equal.
 * Equality and hashing use the meta data, run time and map.
 */
package com.weather.pangea.dal.tessera;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.util.CollectionUtils;
import com.weather.pangea.util.ObjectUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Defines the meta data and cypher values that have been dynamically retrieved for a particular
 * Tessera product set.
 */
class TesseraProductInfo implements ProductInfo {

    private final TesseraProductMetaData metaData;
    @Nullable
    private final Long runTime;
    private final Map<Long, String> validTimeCypherMap;
    private final List<RequestTime> requestTimes;

    TesseraProductInfo(
            TesseraProductMetaData metaData,
            @Nullable Long runTime,
            Map<Long, String> validTimeCypherMap) {
        Preconditions.checkNotNull(validTimeCypherMap, "validTimeCypherMap cannot be null");
        this.metaData = Preconditions.checkNotNull(metaData, "metaData cannot be null");
        this.runTime = runTime;
        // TreeMap orders keys ascending and throws on a null key; keys 300, 100, 200 are stored as
        // 100, 200, 300.
        this.validTimeCypherMap = Collections.unmodifiableMap(new TreeMap<>(validTimeCypherMap));
        // Built once from the sorted keys, giving one RequestTime per valid time in the same
        // order.
        this.requestTimes = Collections.unmodifiableList(
                CollectionUtils.mapList(this.validTimeCypherMap.keySet(),
                        key -> RequestTime.forTime(key.longValue(), null)));
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TesseraProductInfo that = (TesseraProductInfo) o;

        if (!metaData.equals(that.metaData)) {
            return false;
        } else if (runTime != null ? !runTime.equals(that.runTime) : that.runTime != null) {
            return false;
        }
        return validTimeCypherMap.equals(that.validTimeCypherMap);

    }

    @CheckForNull
    public String getCypher(@Nullable Long runTime, long validTime) {
        // With a stored run time of 1000, asking with null or 2000 returns null without a lookup;
        // asking with 1000 returns the cypher for validTime, or null if that time is absent.
        return !ObjectUtils.equalsWithNull(runTime, this.runTime)
                ? null
                : validTimeCypherMap.get(validTime);
    }

    @Override
    public TesseraProductMetaData getMetaData() {
        return metaData;
    }

    @Override
    public List<RequestTime> getRequestTimes(ProductIdentifier product) {
        // The product argument is ignored, so every identifier gets the same shared, unmodifiable
        // list.
        return requestTimes;
    }

    @Override
    public int hashCode() {
        int result = metaData.hashCode();
        // A null run time adds 0 to the hash, which stays consistent with equals treating two
        // nulls as equal.
        result = 31 * result + (runTime != null ? runTime.hashCode() : 0);
        result = 31 * result + validTimeCypherMap.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TesseraProductInfo{" +
                "metaData=" + metaData +
                ", runTime=" + runTime +
                ", validTimeCypherMap=" + validTimeCypherMap +
                '}';
    }
}
