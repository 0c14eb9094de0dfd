package com.weather.pangea.layer;

import androidx.annotation.RestrictTo;

import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTimeUtils;
import com.weather.pangea.layer.internal.ProductTypeGroup;
import com.weather.pangea.model.product.AbstractRequestGenerator;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.Immutable;

/**
 * A {@link com.weather.pangea.model.tile.RequestGenerator} that returns the closest earlier product
 * time for the requested time, or null if there is none.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Immutable
public class EarlierTimeRequestGenerator extends AbstractRequestGenerator {

    @CheckForNull
    @Override
    public ProductTime getProductTimeFor(long selectedTime, ProductTypeGroup group) {
        // Null when the group has no earlier product time; a FallbackRequestGenerator then moves
        // on to its next generator.
        return ProductTimeUtils.getClosestBeforeValidElement(group.getProductTimes(), selectedTime);
    }
}
