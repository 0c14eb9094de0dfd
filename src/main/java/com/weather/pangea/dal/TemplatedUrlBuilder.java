package com.weather.pangea.dal;

import com.weather.pangea.geom.Tile;
import com.weather.pangea.model.product.ProductInfo;

/**
 * Every setter returns the builder so calls can be chained before build.
 */
public interface TemplatedUrlBuilder {

    /**
     * Adds an additional URL template parameter that will be processed by this builder.
     *
     * @return this builder
     */
    default TemplatedUrlBuilder addExtraDimension(String key, String value) {
        // Extra dimensions are ordinary parameters; a key already set is passed to setParameter
        // again.
        setParameter(key, value);
        return this;
    }

    /**
     * Configures this builder with a source that will be used as a token processor.
     *
     * @return this builder
     */
    TemplatedUrlBuilder addTemplatedDataUrl(ProductInfo productInfo);

    /**
     * Builds the final url.
     *
     * @return the built URL
     */
    String build();

    /**
     * Returns this builder with id provided.
     *
     * @return this builder
     */
    TemplatedUrlBuilder setId(String productId);

    /**
     * Adds a URL template parameter to this builder.
     *
     * @return this builder
     */
    TemplatedUrlBuilder setParameter(String key, String value);

    /**
     * Returns this builder with tile request time provided.
     *
     * @return this builder
     */
    TemplatedUrlBuilder setRequestTime(RequestTime tileRequestTime);

    /**
     * Returns this builder with tile provided.
     *
     * @return this builder
     */
    TemplatedUrlBuilder setTile(Tile tile);
}
