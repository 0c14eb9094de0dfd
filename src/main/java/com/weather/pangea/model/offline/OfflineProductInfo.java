/*
 * Serves product information from offline data: for each product identifier, a map from request
 * time to the tile coverage stored for that time. The constructor copies the input into an
 * unmodifiable sorted map. It also builds, once, each product's request times in sorted order,
 * which getRequestTimes then returns without further work. getCoverage looks up by product and
 * then by time. Equality, hashing and toString all cover the metadata, the coverage map and the
 * derived time lists.
 */
package com.weather.pangea.model.offline;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.annotation.CheckForNull;

public class OfflineProductInfo implements ProductInfo {
    /**
     * Holds one product's sorted request times as a read-only list, compared by contents.
     */
    private static class Times {
        final List<RequestTime> requestTimes;

        Times(List<RequestTime> requestTimes) {
            // The constructor's only caller passes a freshly built list, so this view is the only
            // reference kept to it.
            this.requestTimes = Collections.unmodifiableList(requestTimes);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Times times = (Times) o;
            return requestTimes.equals(times.requestTimes);
        }

        @Override
        public int hashCode() {
            return requestTimes.hashCode();
        }

        @Override
        public String toString() {
            return "Times{" +
                    "requestTimes=" + requestTimes +
                    '}';
        }
    }

    private final ProductMetaData metaData;
    private final SortedMap<ProductIdentifier, Map<RequestTime, OfflineCoverage>> dataAvailable;
    private final Map<ProductIdentifier, Times> parametersTimesMap;

    public OfflineProductInfo(ProductMetaData metaData, Map<ProductIdentifier, Map<RequestTime, OfflineCoverage>> dataAvailable) {
        this.metaData = Preconditions.checkNotNull(metaData, "metaData cannot be null");
        // Keys are ordered by their hash codes, with ties between unequal keys ordered by their
        // string form. Lookups in dataAvailable go through this comparator.
        SortedMap<ProductIdentifier, Map<RequestTime, OfflineCoverage>> map = new TreeMap<>((productIdentifier, otherProductIdentifier) -> {
            int result = Integer.compare(productIdentifier.hashCode(), otherProductIdentifier.hashCode());
            // For keys whose hashes match and which are equal, the comparator returns 0, so the
            // tree treats them as one entry.
            if (result != 0 || productIdentifier.equals(otherProductIdentifier)) {
                return result;
            }
            return productIdentifier.toString().compareTo(otherProductIdentifier.toString());
        });
        // The caller's map is copied into the tree, so later changes to that outer map do not
        // reach this instance.
        map.putAll(dataAvailable);
        this.dataAvailable = Collections.unmodifiableSortedMap(map);
        this.parametersTimesMap = new HashMap<>(dataAvailable.size());

        // Iterates the tree rather than the argument, so the keys stored here are the ones the
        // comparator accepted.
        for (Map.Entry<ProductIdentifier, Map<RequestTime, OfflineCoverage>> productIdentifierMapEntry : this.dataAvailable.entrySet()) {
            ArrayList<RequestTime> times = new ArrayList<>(productIdentifierMapEntry.getValue().keySet());
            // Sorts by the natural order of RequestTime; keys t3, t1, t2 become [t1, t2, t3].
            Collections.sort(times);
            this.parametersTimesMap.put(productIdentifierMapEntry.getKey(), new Times(times));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OfflineProductInfo that = (OfflineProductInfo) o;

        if (!metaData.equals(that.metaData)) {
            return false;
        }
        if (!dataAvailable.equals(that.dataAvailable)) {
            return false;
        }
        return parametersTimesMap.equals(that.parametersTimesMap);
    }

    @CheckForNull
    public OfflineCoverage getCoverage(ProductIdentifier productIdentifier, RequestTime time) {
        // Returns null when either the product or the time is absent; the product lookup goes
        // through the tree's comparator.
        Map<RequestTime, OfflineCoverage> requestTimeCoverageMap = dataAvailable.get(productIdentifier);
        return requestTimeCoverageMap == null ? null : requestTimeCoverageMap.get(time);
    }

    @Override
    public ProductMetaData getMetaData() {
        return metaData;
    }

    @Override
    public List<RequestTime> getRequestTimes(ProductIdentifier productIdentifier) {
        Times times = parametersTimesMap.get(productIdentifier);
        // An unknown product yields an empty list rather than null.
        return times == null ? Collections.emptyList() : times.requestTimes;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with the usual multiply-by-31 scheme, matching the
        // fields equals compares.
        int result = metaData.hashCode();
        result = 31 * result + dataAvailable.hashCode();
        result = 31 * result + parametersTimesMap.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "OfflineProductInfo{" +
                "metaData=" + metaData +
                ", dataAvailable=" + dataAvailable +
                ", parametersTimesMap=" + parametersTimesMap +
                '}';
    }
}
