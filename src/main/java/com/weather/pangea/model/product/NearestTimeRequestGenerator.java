/*
 * Picks the product time for a requested time by passing the group's product times to the
 * closest-valid-element lookup; that lookup may return null, which the base class turns into no
 * requests.
 */
package com.weather.pangea.model.product;

import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTimeUtils;
import com.weather.pangea.layer.internal.ProductTypeGroup;

import javax.annotation.CheckForNull;

public class NearestTimeRequestGenerator extends AbstractRequestGenerator {

    @Override
    public @CheckForNull ProductTime getProductTimeFor(long time, ProductTypeGroup productTypeGroup) {
        return ProductTimeUtils.getClosestValidElement(productTypeGroup.getProductTimes(), time);
    }

}
