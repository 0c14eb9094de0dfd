package com.weather.pangea.layer.raster;

import android.graphics.Bitmap;

import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.data.DataLayerBuilder;
import com.weather.pangea.model.product.ProductIdentifier;

import javax.annotation.CheckForNull;

/**
 * The interface describing a raster layer builder
 */
public interface RasterLayerBuilder extends DataLayerBuilder<Bitmap, DataProvider<Bitmap>, Layer, RasterLayerBuilder>
{
    /**
     * Set the product to use with this layer builder.
     *
     * @param product The product description
     * @return builder
     */
    RasterLayerBuilder setProduct(ProductIdentifier product);

    /**
     * Returns the current ProductIdentifier or null if not yet set.
     *
     * @return The {@link ProductIdentifier} or null if not yet set.
     */
    @CheckForNull
    ProductIdentifier getProduct();
}
