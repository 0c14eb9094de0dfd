package com.weather.pangea.layer.grid;

import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.layer.data.DataLayerBuilder;
import com.weather.pangea.model.product.ProductIdentifier;

import java.nio.ByteBuffer;

import javax.annotation.CheckForNull;

/**
 * Builds instances of {@link DataGridLayer}.
 */
public interface DataGridLayerBuilder
        extends GridLayerBuilder<GridLayer, DataGridLayerBuilder>, DataLayerBuilder<ByteBuffer, DataProvider<ByteBuffer>, GridLayer, DataGridLayerBuilder> {

    /**
     * Gets the {@link ProductIdentifier}, if set.
     *
     * @return {@code null} if unset.
     */
    @CheckForNull
    ProductIdentifier getProduct();

    /**
     * Sets the {@link ProductIdentifier}.
     *
     * @return this
     */
    DataGridLayerBuilder setProduct(ProductIdentifier product);
}
