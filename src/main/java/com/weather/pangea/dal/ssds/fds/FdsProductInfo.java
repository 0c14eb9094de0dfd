/*
 * Holds an immutable snapshot of one product's metadata, its valid time ranges and a map from each
 * valid time to its iteration, and answers ProductInfo queries from those copies. The constructor
 * copies its inputs once and derives the list of valid times from the map's keys. Each getter then
 * returns the same unmodifiable views and ignores the request parameters.
 */
package com.weather.pangea.dal.ssds.fds;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.tile.ProductInfo;
import com.weather.pangea.model.tile.TimeRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.Immutable;

@Immutable
class FdsProductInfo implements ProductInfo {

    private final FdsProductMetaData metaData;

    private final List<TimeRange> validTimeRanges;
    private final Map<Long, Long> validTimeIterations;
    private final List<Long> validTimes;

    FdsProductInfo(FdsProductMetaData metaData, List<TimeRange> validTimeRanges, Map<Long, Long> validTimeIterations) {
        this.metaData = Preconditions.checkNotNull(metaData, "metaData cannot be null");
        this.validTimeRanges = Collections.unmodifiableList(new ArrayList<>(Preconditions.checkNotNull(validTimeRanges, "validTimeRanges cannot be null")));
        // The TreeMap copy orders entries by ascending valid time, so later changes to the
        // caller's map never show here and the key order is fixed.
        this.validTimeIterations = Collections.unmodifiableMap(new TreeMap<>(Preconditions.checkNotNull(validTimeIterations, "validTimeIterations cannot be null")));
        // Built from the sorted keys, so validTimes is ascending; for iterations {300→2, 100→1} it
        // becomes [100, 300].
        this.validTimes = Collections.unmodifiableList(new ArrayList<>(this.validTimeIterations.keySet()));
    }

    @Override
    public List<TimeRange> getValidRanges(Map<String, String> params) {
        return validTimeRanges;
    }

    @Override
    @CheckForNull
    public Long getLatestRunTime(Map<String, String> params) {
        // No run time is kept, so this is always null whatever params holds.
        return null;
    }

    @Override
    public List<Long> getValidTimes(Map<String, String> params) {
        return validTimes;
    }

    /**
     * Look up the iteration for a valid time
     * @param validTime the valid time to look up
     * @return the iteration for this valid time or {@code null} if there is no iteration specified or if this time isn't a valid datetime
     */
    @CheckForNull
    Long getIterationForValidTime(long validTime) {
        return validTimeIterations.get(validTime);
    }

    @Override
    public FdsProductMetaData getMetaData() {
        return metaData;
    }

    @Override
    public String toString() {
        // The iteration map is left out; only its keys appear, through validTimes.
        return FdsProductInfo.class.getSimpleName() + "{" +
            "metaData=" + metaData +
            ", validTimeRanges=" + validTimeRanges +
            ", validTimes=" + validTimes +
            '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // An exact class match rather than instanceof, so an instance of a subclass never equals
        // this one.
        if (obj == null || getClass() != obj.getClass())
            return false;
        FdsProductInfo other = (FdsProductInfo)obj;
        if (!this.metaData.equals(other.metaData))
            return false;
        if (!this.validTimeRanges.equals(other.validTimeRanges))
            return false;
        if (!this.validTimes.equals(other.validTimes))
            return false;
        return this.validTimeIterations.equals(other.validTimeIterations);
    }

    @Override
    public int hashCode() {
        // Folds in the same four fields that equals compares, each with the usual multiply-by-31
        // step, so equal objects hash alike.
        int result = metaData.hashCode();
        result = 31 * result + validTimeRanges.hashCode();
        result = 31 * result + validTimes.hashCode();
        result = 31 * result + validTimeIterations.hashCode();
        return result;
    }
}
