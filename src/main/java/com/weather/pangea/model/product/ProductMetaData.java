package com.weather.pangea.model.product;

import com.weather.pangea.geom.LatLngBounds;

import java.util.List;

import javax.annotation.CheckForNull;

/**
 * <p>An interface with metadata for a product which impacts various parts of the interaction with the dataset. The data,
 * covered by a ProductMetaData object is considered "immutable", in that if it changes, the ProductMetaData object should
 * be replaced. In essence, consider it a valid identifier for the interaction with the dataset.</p>
 * @see ProductInfo
 */
public interface ProductMetaData {

    /**
     * Marks a validity window with no limit. It is the builder's default for getValidForward,
     * while getValidBackward defaults to 0, so a product with nothing set is valid forward without
     * limit and not at all backward. Code reading either value must check for this marker before
     * using it as a duration in milliseconds.
     */
    long INFINITE_VALIDITY = -1;

    /**
     * @return The bounds for this product. This is usually set to the world bounds but a more constrained value can be
     * used to for meaningful optimizations.
     */
    LatLngBounds getCoverageBounds();

    /**
     * @return The URL of the coverage referenced by the data URL returned by {@link ProductMetaData#getDataUrl()}
     */
    @CheckForNull
    String getCoverageUrl();

    /**
     * @return The base url for the product being described by this metadata
     */
    String getDataUrl();

    /**
     * @return The URL referencing the details explaining this data
     */
    @CheckForNull
    String getDetailsUrl();

    /**
     * @return The maximum level of detail that user can interact with this layer at
     */
    int getMaximumLevelOfDetail();

    /**
     * @return The minimum level of detail that user can interact with this layer at
     */
    int getMinimumLevelOfDetail();

    /**
     * @return The possible levels of detail at for the data being described
     */
    List<Integer> getPyramid();

    /**
     * @return The value used to determine how often (in miliseconds), this product should be refreshed
     */
    long getRefreshTimeMs();

    /**
     * @return The tile height
     */
    int getTileHeight();

    /**
     * @return The tile width
     */
    int getTileWidth();

    /**
     * @return The amount of time back from the forecasted time that is valid for this product (milliseconds). This
     * depends on the ability of the server to respond for a requested time set.
     *
     * @see #getValidForward()
     * @see #INFINITE_VALIDITY
     */
    long getValidBackward();

    /**
     * @return The amount of time forward from the forecasted time that is valid for this product (milliseconds). This
     * depends on the ability of the server to respond for a requested time set.
     *
     * @see #getValidBackward()
     * @see #INFINITE_VALIDITY
     */
    long getValidForward();
}
