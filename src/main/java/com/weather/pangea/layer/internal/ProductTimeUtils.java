/*
 * Searches lists of ProductTime by a millisecond time, using ProductTime's compareTo against a
 * Long with Collections.binarySearch, so the lists must be sorted by time. A hit is an exact point
 * time or a time inside an element's range. On a miss, the neighbours on either side of the
 * insertion point are each kept only if isValidFor accepts the time. The public lookups pick the
 * before, the after, or the nearer of the two, or require an exact hit. Two helpers flatten lists
 * into request times or point times.
 */
package com.weather.pangea.layer.internal;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public final class ProductTimeUtils {

    private ProductTimeUtils() {
    }

    static List<RequestTime> convertProductTimesToRequestTimes(Collection<ProductTime> productTimes) {
        List<RequestTime> requestTimes = new ArrayList<>(productTimes.size());
        for (ProductTime time : productTimes) {
            requestTimes.add(time.getRequestTime());
        }
        return requestTimes;
    }

    /**
     * Elements that carry a time range are skipped, so the result can be shorter than the input.
     */
    static List<Long> convertProductTimesToValidTimes(Collection<ProductTime> productTimes) {
        List<Long> times = new ArrayList<>(productTimes.size());
        for (ProductTime time : productTimes) {
            if (time.getValidTimeRange() == null) {
                times.add(time.getValidTime());
            }
        }
        return times;
    }

    private static CloseTimes findClosestValidElements(List<ProductTime> productTimes, long index) {
        Preconditions.checkNotNull(productTimes, "values cannot be null");

        if (productTimes.isEmpty()) {
            return new CloseTimes(null, null);
        }

        // A hit returns the same element as both before and after, without the isValidFor check
        // the neighbours get.
        int binarySearchIndex = Collections.binarySearch(productTimes, index);
        if (binarySearchIndex >= 0) {
            ProductTime productTime = productTimes.get(binarySearchIndex);
            return new CloseTimes(productTime, productTime);
        }
        // Example: for point times 100, 200, 300 and index 250, binarySearch returns -3, which
        // gives insertion point 2. The element at 1 (200) becomes before, and the element at 2
        // (300) becomes after, each null if outside its valid window.
        binarySearchIndex = -(binarySearchIndex + 1);
        ProductTime beforeOrOn = getTimeAtIndex(productTimes, binarySearchIndex - 1, index);
        ProductTime afterOrOn = getTimeAtIndex(productTimes, binarySearchIndex, index);
        return new CloseTimes(beforeOrOn, afterOrOn);
    }

    @CheckForNull
    public static ProductTime getClosestAfterValidElement(List<ProductTime> productTimes, long index) {
        CloseTimes closeTimes = findClosestValidElements(productTimes, index);
        return closeTimes.afterOrOn;
    }

    @CheckForNull
    public static ProductTime getClosestBeforeValidElement(List<ProductTime> productTimes, long index) {
        CloseTimes closeTimes = findClosestValidElements(productTimes, index);
        return closeTimes.beforeOrOn;
    }

    @CheckForNull
    public static ProductTime getClosestValidElement(List<ProductTime> productTimes, long index) {
        CloseTimes closeTimes = findClosestValidElements(productTimes, index);
        ProductTime beforeOrOn = closeTimes.beforeOrOn;
        ProductTime afterOrOn = closeTimes.afterOrOn;
        // Ties go to the earlier element. For 200 and 300 at index 250, both diffs are 50, and
        // nextDiff < prevDiff is false, so 200 is returned.
        if (beforeOrOn != null && afterOrOn != null) {
            long prevDiff = index - beforeOrOn.getValidTime();
            long nextDiff = afterOrOn.getValidTime() - index;
            return nextDiff < prevDiff ? afterOrOn : beforeOrOn;
        } else if (beforeOrOn != null) {
            return beforeOrOn;
        } else {
            return afterOrOn;
        }
    }

    @CheckForNull
    public static ProductTime getExactValidElement(List<ProductTime> productTimes, long index) {
        Preconditions.checkNotNull(productTimes, "values cannot be null");

        // Only a direct hit counts; neighbours and valid windows are not consulted, and an empty
        // list gives a negative result and so null.
        int binarySearchIndex = Collections.binarySearch(productTimes, index);
        if (binarySearchIndex >= 0) {
            return productTimes.get(binarySearchIndex);
        }
        return null;
    }

    @CheckForNull
    private static ProductTime getTimeAtIndex(List<ProductTime> productTimes, int index, long time) {
        if (index < 0 || index >= productTimes.size()) {
            return null;
        }

        ProductTime productTime = productTimes.get(index);
        // An element that is out of range or outside its extended valid window yields null instead
        // of a distant match.
        if (!productTime.isValidFor(time)) {
            return null;
        }
        return productTime;
    }

    private static class CloseTimes {
        @Nullable
        final ProductTime beforeOrOn;
        @Nullable
        final ProductTime afterOrOn;

        CloseTimes(@Nullable ProductTime beforeOrOn, @Nullable ProductTime afterOrOn) {
            this.beforeOrOn = beforeOrOn;
            this.afterOrOn = afterOrOn;
        }
    }
}
