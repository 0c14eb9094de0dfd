package com.weather.pangea.layer.internal;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductKey;
import com.weather.pangea.model.product.ProductMetaData;
import com.weather.pangea.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manager that tracks the list of times for which a product is valid. The list is updated when
 * product information for the managed product is updated.
 */
class ProductTimesManager {

    /**
     * Starts as an empty list, so getTimes never returns null before the first matching update.
     */
    private List<ProductTime> times = new ArrayList<>();

    private final ProductSettings productSettings;

    ProductTimesManager(ProductSettings productSettings) {
        this.productSettings = Preconditions.checkNotNull(productSettings, "productSettings cannot be null");
    }

    /**
     * Update product times based on the latest product information.
     */
    private void updateTimes(ProductInfo productInfo) {

        final List<RequestTime> requestTimes = productInfo.getRequestTimes(productSettings.getProduct());
        final List<RequestTime> filteredRequestTimes = productSettings.getFilter().filterRequestTimes(requestTimes);
        final ProductMetaData metaData = productInfo.getMetaData();
        final long validBackward = productSettings.getValidBackward(metaData);
        final long validForward = productSettings.getValidForward(metaData);

        // The list is replaced as a whole and never changed in place, so a caller holding an
        // earlier list keeps an unchanging copy. The backward and forward windows are read once
        // from the metadata and shared by every ProductTime.
        times = Collections.unmodifiableList(
                CollectionUtils.mapList(filteredRequestTimes,
                                        requestTime -> new ProductTime(productSettings.getProduct(),
                                                                       productInfo, requestTime,
                                                                       validBackward, validForward)));
    }

    /**
     * Get the list of times for which this product is valid based on current product information
     * and product filter.
     */
    List<ProductTime> getTimes() {
        return times;
    }

    /**
     * Action to take when product information is updated. Times are only updated when the key
     * matches the managed product.
     *
     * @return true if times were updated via this method, false otherwise
     */
    boolean updateProductInfo(ProductKey key, ProductInfo productInfo) {
        Preconditions.checkNotNull(productInfo, "ProductInfo must be not null");

        // Updates for any other product key leave the current times untouched and report false.
        if (key.equals(productSettings.getProduct().getProductKey())) {
            updateTimes(productInfo);
            return true;
        }
        return false;
    }
}
