package com.weather.pangea.layer;

import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTimeUtils;
import com.weather.pangea.layer.internal.ProductTypeGroup;
import com.weather.pangea.model.product.AbstractRequestGenerator;

import javax.annotation.CheckForNull;

/**
 * Produces requests by matching the product time closest after the given time.
 *
 * @see ProductTimeUtils#getClosestAfterValidElement
 */
public class LaterTimeRequestGenerator extends AbstractRequestGenerator {

    /**
     * Uses {@link ProductTimeUtils#getClosestAfterValidElement} with product
     * times
     */
    @Override
    @CheckForNull
    public ProductTime getProductTimeFor(long timeToMatch, ProductTypeGroup productTypeGroup) {
        // Null is a permitted result, as the CheckForNull annotation marks, when no product time
        // matches.
        return ProductTimeUtils.getClosestAfterValidElement(productTypeGroup.getProductTimes(), timeToMatch);
    }

}
