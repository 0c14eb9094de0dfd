/*
 * Turns the product time that a subclass picks for a requested time into at most one download
 * request: a null pick gives an empty list, and any other pick gives a single-element list holding
 * that time's download unit.
 */
package com.weather.pangea.model.product;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTypeGroup;

import java.util.Collections;
import java.util.List;

public abstract class AbstractRequestGenerator implements RequestGenerator {

    @Override
    public List<ProductDownloadUnit> generateRequests(long time, ProductTypeGroup productTypeGroup) {

        ProductTime productTime = getProductTimeFor(time, productTypeGroup);

        if (productTime == null) {
            return Collections.emptyList();
        }
        else {
            return Collections.singletonList(productTime.createDownloadUnit());
        }
    }

}
