/*
 * Runs before a caller-supplied function on tile results. It swaps each feature in a completed
 * tile for the instance the FeaturePool already holds for an equal feature, or registers the new
 * one in the pool when none is held. Tiles with any other status pass through untouched. The
 * rebuilt list then goes to the wrapped function, whose output is returned as is, so equal
 * features from different downloads reach it as one shared object.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.dal.TileResult;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.util.CollectionUtils;
import com.weather.pangea.util.Function;

import java.util.Collection;

/**
 * A Function that maps temporary {@link Feature}s to be passed to a caller provided function
 * with {@link Feature}s from a {@link FeaturePool}.
 */
class FeatureMappingFunction
        implements Function<Collection<TileResult<Collection<Feature>>>, Collection<TileResult<Collection<Feature>>>> {
    private final FeaturePool featurePool;
    private final Function<Collection<TileResult<Collection<Feature>>>,
            Collection<TileResult<Collection<Feature>>>> wrappedFunction;

    FeatureMappingFunction(final FeaturePool featurePool,
                           final Function<Collection<TileResult<Collection<Feature>>>,
                                   Collection<TileResult<Collection<Feature>>>> wrappedFunction) {
        this.featurePool = Preconditions.checkNotNull(featurePool, "featurePool can not be null");
        this.wrappedFunction = Preconditions.checkNotNull(wrappedFunction, "wrappedFunction can not be null");
    }
    @Override
    public Collection<TileResult<Collection<Feature>>> apply(
            final Collection<TileResult<Collection<Feature>>> tileResults) {

        // Completed results are rebuilt with the same downloaded tile and status and the pooled
        // features in their original order; other results are reused as the same object.
        final Collection<TileResult<Collection<Feature>>> mappedResults = CollectionUtils.mapList(tileResults, tileResult ->
                (tileResult.getStatus() == TileResult.Status.COMPLETE)
                ?
                new TileResult<>(
                    tileResult.getTileDownloaded(),
                    tileResult.getStatus(),
                    CollectionUtils.mapList(tileResult.getTileData(), featurePool::getFeature)
                )
                :
                tileResult);

        return wrappedFunction.apply(mappedResults);
    }

    Function<Collection<TileResult<Collection<Feature>>>,
            Collection<TileResult<Collection<Feature>>>> getWrappedFunction() {
        return wrappedFunction;
    }
}
