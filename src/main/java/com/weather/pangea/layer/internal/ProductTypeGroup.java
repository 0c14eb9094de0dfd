package com.weather.pangea.layer.internal;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductKey;
import com.weather.pangea.model.product.RequestGenerator;
import com.weather.pangea.util.CollectionUtils;

import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Ties one product's settings to its request generator and answers time lookups against that
 * product's valid times.
 */
public class ProductTypeGroup {
    /**
     * Unique identifier for the product.
     */
    private final String productName;
    /**
     * The list of timestamps mapping to valid time of product filtered by specified product filter. This
     * list is immutable.
     */
    private List<ProductTime> productTimes = Collections.emptyList();
    /**
     * Request generator for the product.
     */
    private final RequestGenerator requestGenerator;
    /**
     * Product times manager that manages product times based on product settings and product information.
     */
    private final ProductTimesManager productTimesManager;

    public ProductTypeGroup(ProductSettings productSettings, RequestGenerator requestGenerator) {
        this.requestGenerator = Preconditions.checkNotNull(requestGenerator, "requestGenerator cannot be null");
        this.productTimesManager = new ProductTimesManager(productSettings);
        // The name is the product key's string form, fixed at construction.
        this.productName = productSettings.getProduct().getProductKey().toString();
    }

    /**
     * Creates download requests based on the requested valid time.
     *
     * @param requestedTime requested valid time
     * @return list of download units
     */
    public List<ProductDownloadUnit> createDownloadRequest(long requestedTime) {
        return requestGenerator.generateRequests(requestedTime, this);
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Identify the product time metadata that maps the product to the valid time.
     *
     * @param requestedTime Requested time for which product time metadata need to be retrieved.
     * @return Product time, null if product is not available for requested time
     */
    @CheckForNull
    public ProductTime getProductTime(long requestedTime) {
        return requestGenerator.getProductTimeFor(requestedTime, this);
    }

    /**
     * Returns the product times for all valid times.
     */
    public List<ProductTime> getProductTimes() {
        // productTimes is already unmodifiable. Callers get a read-only view either way.
        return Collections.unmodifiableList(productTimes);
    }

    /**
     * Returns a list containing the request time for all valid times.
     */
    public List<RequestTime> getRequestTimes() {
        // Reads the manager's list directly. After each matching update it is the same list that
        // productTimes holds.
        return ProductTimeUtils.convertProductTimesToRequestTimes(productTimesManager.getTimes());
    }

    /**
     * Get tile display time, which is the valid time of the product time matching the given time.
     *
     * @param validTime valid time
     * @return display time, null if no product time matches
     */
    @CheckForNull
    public Long getTileDisplayTime(long validTime) {
        // The generator maps the requested time onto a product time, so the returned valid time
        // can differ from the argument.
        ProductTime productTime = requestGenerator.getProductTimeFor(validTime, this);
        return productTime == null ? null : productTime.getValidTime();
    }

    /**
     * Retrieve the first valid time that is later than the requested time.
     *
     * @param time Requested time in epoch millis.
     * @return The next closest time in the future, null if none.
     */
    @CheckForNull
    public Long getTimeAfter(long time) {
        // Adding one makes the search strictly later. For time 1000, the first valid time at or
        // after 1001 is returned.
        ProductTime productTime = CollectionUtils.getElementGreaterThanOrEqual(productTimes, time + 1);
        return productTime == null ? null : productTime.getValidTime();
    }

    /**
     * Retrieve the last valid time that is earlier than the requested time.
     *
     * @param time Requested time in epoch millis.
     * @return The previous closest time in the past, null if none.
     */
    @CheckForNull
    public Long getTimeBefore(long time) {
        // Subtracting one makes the search strictly earlier. For time 1000, the last valid time at
        // or before 999 is returned.
        ProductTime productTime = CollectionUtils.getElementLessThanOrEqual(productTimes, time - 1);
        return productTime == null ? null : productTime.getValidTime();
    }

    /**
     * Returns a list containing the valid time for all times.
     */
    public List<Long> getValidTimes() {
        return ProductTimeUtils.convertProductTimesToValidTimes(productTimesManager.getTimes());
    }

    /**
     * Update data source based on the latest product information.
     *
     * @param productKey  Product for which information was updated
     * @param productInfo Latest product information
     */
    public void updateProductInfo(ProductKey productKey, ProductInfo productInfo) {
        Preconditions.checkNotNull(productKey, "productKey cannot be null");
        Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
        // productTimes is only replaced when the key matched. Otherwise the previous list stays in
        // place.
        if (productTimesManager.updateProductInfo(productKey, productInfo)) {
            this.productTimes = productTimesManager.getTimes();
        }
    }


}
