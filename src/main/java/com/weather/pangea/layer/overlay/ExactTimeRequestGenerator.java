package com.weather.pangea.layer.overlay;

import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTimeUtils;
import com.weather.pangea.layer.internal.ProductTypeGroup;
import com.weather.pangea.model.product.AbstractRequestGenerator;

import javax.annotation.CheckForNull;

/**
 * RequestGenerator to handle requests for overlays with an "exact time"
 * product specification. This means the layer will only request overlays when
 * the requested time exactly matches one of the product times.
 */
class ExactTimeRequestGenerator extends AbstractRequestGenerator {

    /**
     * Returns null when time matches none of the group's product times, so no overlay is requested
     * for that time.
     */
    @Override
    @CheckForNull
    public ProductTime getProductTimeFor(long time, ProductTypeGroup productTypeGroup) {
        return ProductTimeUtils.getExactValidElement(productTypeGroup.getProductTimes(), time);
    }

}
