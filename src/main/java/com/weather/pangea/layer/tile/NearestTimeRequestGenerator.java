/*
 * Chooses, for a target time, the product time that the shared closest-element helper finds among
 * all of the type group's times.
 */
package com.weather.pangea.layer.tile;

import androidx.annotation.RestrictTo;

import com.weather.pangea.layer.tile.internal.ProductTime;
import com.weather.pangea.layer.tile.internal.ProductTimeUtils;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.model.tile.AbstractRequestGenerator;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.Immutable;

/**
 * Request generator that matches the product time closest to the target time.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Immutable
public class NearestTimeRequestGenerator extends AbstractRequestGenerator {

    @Override
    @CheckForNull
    public ProductTime getProductTimeFor(final long targetTime, final ProductTypeGroup typeGroup) {

        // The result may be null, as the annotation allows, so callers must check it before
        // building a request from it.
        return ProductTimeUtils.getClosestValidElement(typeGroup.getAllTimes(), targetTime);
    }
}
