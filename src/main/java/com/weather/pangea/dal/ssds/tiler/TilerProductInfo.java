/*
 * Answers which request times a product offers for a given set of extra dimensions, using the
 * Dimensions list parsed from the Tiler response together with the product's metadata. The
 * constructor keeps the full list plus a second list holding only the entries that have a run
 * time, sorted ascending by run time. getRequestTimes prefers the matching entry with the latest
 * run time. Only when no such entry matches does it merge the valid times of every matching entry
 * that has no run time.
 */
package com.weather.pangea.dal.ssds.tiler;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;
import com.weather.pangea.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.CheckForNull;

class TilerProductInfo implements ProductInfo {
    private final ProductMetaData metaData;

    private final List<Dimensions> dimensionsList;
    private final List<Dimensions> sortedDimensionsList;

    TilerProductInfo(List<Dimensions> dimensionsList, ProductMetaData metaData) {
        this.dimensionsList = Collections.unmodifiableList(new ArrayList<>(Preconditions.checkNotNull(dimensionsList, "dimensionsList cannot be null")));
        this.metaData = Preconditions.checkNotNull(metaData, "metaData cannot be null");
        // Entries with a null run time are left out of this list so the comparator never
        // dereferences null; they stay reachable through dimensionsList.
        List<Dimensions> sortedList = new ArrayList<>(dimensionsList.size());
        for (Dimensions dimension : dimensionsList) {
            if (dimension.getRunTime() != null) {
                sortedList.add(dimension);
            }
        }
        // ascending by run time
        Collections.sort(sortedList, (dimensions, dimensions2) ->
                dimensions.getRunTime().compareTo(dimensions2.getRunTime()));
        this.sortedDimensionsList = Collections.unmodifiableList(sortedList);
    }

    /**
     * It's possible that certain dimensions do not contain a run time,
     * so null is returned when no matching dimensions with a run time exist.
     */
    @CheckForNull
    private Dimensions getLatestRunTimeDimension(Map<String, String> dimensions) {
        //search backwards
        for (int i = sortedDimensionsList.size() - 1; i > -1; i--) {
            // Walking from the end returns the matching entry with the greatest run time.
            // Collections.sort is stable, so among equal run times the entry that came later in
            // the input list wins.
            Dimensions dimension = sortedDimensionsList.get(i);
            if (dimension.hasDimensions(dimensions)) {
                return dimension;
            }
        }
        return null;
    }

    /**
     * Returns the full list in parse order, including entries without a run time.
     */
    Iterable<Dimensions> getAllDimensions() {
        return dimensionsList;
    }

    @Override
    public ProductMetaData getMetaData() {
        return metaData;
    }

    @Override
    public List<RequestTime> getRequestTimes(ProductIdentifier productIdentifier) {
        Map<String, String> dimensions = productIdentifier.getExtraDimensions();
        Dimensions latestRunTimeDimensions = getLatestRunTimeDimension(dimensions);
        // No entry with a run time matched, so the valid times of all matching entries are merged.
        // The TreeSet drops duplicates and orders them by RequestTime's natural ordering; for
        // example, entries with t [1,2] and [2,3] give times 1, 2 and 3, each with a null run
        // time.
        if (latestRunTimeDimensions == null) {
            Set<RequestTime> requestTimes = new TreeSet<>();
            for (Dimensions dimension : dimensionsList) {
                if (dimension.hasDimensions(dimensions)) {
                    for (Long time : dimension.getValidTimes()) {
                        requestTimes.add(RequestTime.forTime(time, null));
                    }
                }
            }
            return new ArrayList<>(requestTimes);
        } else {
            // Every returned time carries the chosen entry's run time; for example, run time 100
            // with valid times [110, 120] yields (110, rt 100) and (120, rt 100).
            final Long runTime = latestRunTimeDimensions.getRunTime();
            List<Long> validTimes = latestRunTimeDimensions.getValidTimes();
            return CollectionUtils.mapList(validTimes, (in) -> RequestTime.forTime(in, runTime));
        }
    }

    @Override
    public String toString() {
        return "ProductInfo{" +
                "dimensionsList=" + dimensionsList +
                ", metaData=" + metaData +
                '}';
    }
}
