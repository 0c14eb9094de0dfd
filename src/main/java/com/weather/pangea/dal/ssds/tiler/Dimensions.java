/*
 * Holds one set of dimension combinations for a product: a map from each dimension name to its
 * allowed values, at most one run time, and a sorted list of valid times. The parser builds one of
 * these from each JSON dimensions object, and the product info asks it whether a requested set of
 * extra dimensions matches. The constructor copies every collection and wraps it unmodifiable, so
 * later changes to the caller's inputs never show through.
 */
package com.weather.pangea.dal.ssds.tiler;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

class Dimensions {
    private final Map<String, Set<String>> dimensionMap;

    @Nullable
    private final Long runTime;

    private final List<Long> validTimes;

    Dimensions(Map<String, ? extends Collection<String>> dimensionsMap,
               Iterable<Long> runTimes, Collection<Long> validTimes) {
        Preconditions.checkNotNull(dimensionsMap, "dimensionsMap cannot be null");
        Preconditions.checkNotNull(runTimes, "runTimes cannot be null");
        Preconditions.checkNotNull(validTimes, "validTimes cannot be null");
        // Each value collection is copied into a HashSet, so duplicate values collapse and the
        // contains check in hasDimensions is a hash lookup.
        Map<String, Set<String>> mutableMap = new HashMap<>(dimensionsMap.size());
        for (Map.Entry<String, ? extends Collection<String>> entry : dimensionsMap.entrySet()) {
            Set<String> value = new HashSet<>(entry.getValue());
            mutableMap.put(entry.getKey(), Collections.unmodifiableSet(value));
        }
        dimensionMap = Collections.unmodifiableMap(mutableMap);
        // only the first run time is kept; null if there is none
        Iterator<Long> runTimeIter = runTimes.iterator();
        this.runTime = runTimeIter.hasNext() ? runTimeIter.next() : null;
        List<Long> times = new ArrayList<>(validTimes);
        // Valid times are sorted ascending, for example [300, 100, 200] becomes [100, 200, 300],
        // and callers receive request times in this order.
        Collections.sort(times);
        this.validTimes = Collections.unmodifiableList(times);
    }

    @CheckForNull
    public Long getRunTime() {
        return runTime;
    }

    public List<Long> getValidTimes() {
        return validTimes;
    }

    /**
     * Matches only when the request names every dimension held here. Extra requested names that
     * this object does not hold are skipped by the null check below, but a held name whose value
     * is outside its set fails. For example, with {stencil=[true,false]}, the request
     * {stencil=true, foo=x} matches and {foo=x} does not.
     */
    boolean hasDimensions(Map<String, String> dimensions) {
        if (!dimensions.keySet().containsAll(dimensionMap.keySet())) {
            return false;
        }
        for (Map.Entry<String, String> entry : dimensions.entrySet()) {
            Set<String> set = dimensionMap.get(entry.getKey());
            if (set != null && !set.contains(entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "Dimensions{" +
                "dimensionMap=" + dimensionMap +
                ", runTime=" + runTime +
                ", validTimes=" + validTimes +
                '}';
    }
}
