package com.weather.pangea.model.tile;

import androidx.annotation.RestrictTo;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.layer.tile.internal.ProductTime;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;

import java.util.Collections;
import java.util.List;

import javax.annotation.concurrent.Immutable;

/**
 * An abstract implementation of {@link RequestGenerator} that generates a single download request
 * for the product time found for the requested time. If there is no product time for the time
 * requested, no requests are generated.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Immutable
public abstract class AbstractRequestGenerator implements RequestGenerator {

    @Override
    public List<ProductDownloadUnit> generateRequests(long time, ProductTypeGroup group) {
        // A null product time means nothing matches the requested time; the result is then an
        // empty list, never null, and at most one request is produced.
        ProductTime productTime = getProductTimeFor(time, group);
        return productTime == null
                ? Collections.<ProductDownloadUnit>emptyList()
                : Collections.singletonList(productTime.createDownloadUnit());
    }
}
