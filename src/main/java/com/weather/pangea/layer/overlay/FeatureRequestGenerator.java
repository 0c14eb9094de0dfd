/*
 * Turns a requested time into download units for a product group, starting from the closest valid
 * product time. With no such time nothing is requested, and a closest time with no valid time
 * range yields just its own unit.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTimeUtils;
import com.weather.pangea.layer.internal.ProductTypeGroup;
import com.weather.pangea.model.product.RequestGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Generator of {@link ProductDownloadUnit}s for features. If the closest valid
 * {@link ProductTime} has a valid time range, a {@link ProductDownloadUnit} is generated for every
 * {@link ProductTime} that is valid for the requested time.
 */
public class FeatureRequestGenerator implements RequestGenerator {
    @Override
    public List<ProductDownloadUnit> generateRequests(final long requestedMillis, final ProductTypeGroup productTypeGroup) {
        final Iterator<ProductTime> iterator;
        ProductTime productTime = getProductTimeFor(requestedMillis, productTypeGroup);

        if (productTime == null) {
            return Collections.emptyList();
        } else if (productTime.getValidTimeRange() == null) {
            return Collections.singletonList(productTime.createDownloadUnit());
        } else {
            // When the closest time has a range, every product time in the group is checked, so
            // overlapping ranges can produce several units. For example, if two of three times are
            // valid for the requested millis, two units come back, in group order.
            iterator = productTypeGroup.getProductTimes().iterator();
        }

        final List<ProductDownloadUnit> list = new ArrayList<>();

        while(iterator.hasNext())
        {
            productTime = iterator.next();

            if (productTime.isValidFor(requestedMillis)) {
                list.add(productTime.createDownloadUnit());
            }
        }

        return list;
    }

    @Override
    @CheckForNull
    public ProductTime getProductTimeFor(final long requestedMillis, final ProductTypeGroup productTypeGroup) {
        // A null result is turned into an empty list by generateRequests.
        return ProductTimeUtils.getClosestValidElement(productTypeGroup.getProductTimes(), requestedMillis);
    }
}
