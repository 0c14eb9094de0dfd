package com.weather.pangea.layer.internal;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.TimeRange;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * The combination of a {@link ProductIdentifier} and selected time.
 */
public class ProductTime implements Comparable<Long> {

    private final ProductIdentifier productIdentifier;
    private final ProductInfo productInfo;
    private final RequestTime requestTime;
    private final long validBackward;
    private final long validForward;

    /**
     * The backward and forward values widen the request's start and end in isValidFor; -1 on
     * either side means no limit on that side.
     */
    ProductTime(ProductIdentifier productIdentifier, ProductInfo productInfo, RequestTime requestTime, long validBackward, long validForward) {
        this.productIdentifier = Preconditions.checkNotNull(productIdentifier, "productIdentifier cannot be null");
        this.productInfo = Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
        this.requestTime = Preconditions.checkNotNull(requestTime, "requestTime cannot be null");
        this.validForward = validForward;
        this.validBackward = validBackward;
    }

    /**
     * Compares against a plain time so a sorted list can be binary searched with a Long key. With
     * a range, any time inside start..end inclusive compares equal.
     */
    @Override
    public int compareTo(Long timeMs) {
        TimeRange validRange = requestTime.getTimeRange();
        if (validRange != null) {
            if (validRange.getStart() > timeMs) {
                return 1;
            } else if (validRange.getEnd() < timeMs) {
                return -1;
            } else {
                return 0;
            }
        } else {
            // Without a range only the exact request time compares equal.
            long myTime = requestTime.getTime();
            if (myTime < timeMs) {
                return -1;
            } else {
                return myTime == timeMs ? 0 : 1;
            }
        }
    }

    /**
     * Turn the ProductTime data into a ProductDownloadUnit instance
     * @return ProductDownloadUnit with data as ProductTime
     */
    public ProductDownloadUnit createDownloadUnit() {
        return new ProductDownloadUnit(productIdentifier, requestTime);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        ProductTime that = (ProductTime) o;

        // Equality also covers the product info and both windows, so the same request time with
        // different info is not equal.
        if (validBackward != that.validBackward)
            return false;

        if (validForward != that.validForward)
            return false;

        if (!productIdentifier.equals(that.productIdentifier))
            return false;

        if (!productInfo.equals(that.productInfo))
            return false;

        return requestTime.equals(that.requestTime);
    }

    public RequestTime getRequestTime() {
        return requestTime;
    }

    /**
     * Get the valid time of the request.
     *
     * @return valid time for product
     */
    public long getValidTime() {
        return requestTime.getTime();
    }

    /**
     * Get the valid time range if this product time has one. If this method returns null then the
     * result of calling {@link #getValidTime()} should be used.
     *
     * @return null or a valid time range
     */
    @CheckForNull
    public TimeRange getValidTimeRange() {
        return requestTime.getTimeRange();
    }

    @Override
    public int hashCode() {
        int result = productIdentifier.hashCode();
        result = 31 * result + productInfo.hashCode();
        result = 31 * result + requestTime.hashCode();
        // Folds each long into an int, as Long.hashCode does.
        result = 31 * result + (int) (validBackward ^ (validBackward >>> 32));
        result = 31 * result + (int) (validForward ^ (validForward >>> 32));
        return result;
    }

    /**
     * Test if this product time's request times are valid for the passed in time.
     *
     * @param timeMs The time in ms
     * @return True if the time is valid
     */
    public boolean isValidFor(long timeMs) {
        // Example: start 1000, end 2000, backward 300, forward 500 gives valid times 700 to 2500
        // inclusive.
        long min = requestTime.getStart();
        long max = requestTime.getEnd();

        if (validBackward != -1) {
            min -= validBackward;
        } else {
            min = Long.MIN_VALUE;
        }

        if (validForward != -1) {
            max += validForward;
        } else {
            max = Long.MAX_VALUE;
        }
        return timeMs >= min && timeMs <= max;
    }

    @Override
    public String toString() {
        return "ProductTime{" +
                "productIdentifier=" + productIdentifier +
                ", productInfo=" + productInfo +
                ", requestTime=" + requestTime +
                ", validBackward=" + validBackward +
                ", validForward=" + validForward +
                '}';
    }
}
