package com.weather.pangea.layer.image;

import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.layer.data.DataLayerBuilder;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.model.product.ProductIdentifier;

import java.util.Collection;

import javax.annotation.CheckForNull;

/**
 * Builds instances of {@link DataGeoImageLayer}
 */
public interface DataGeoImageLayerBuilder extends GeoImageLayerBuilder<GeoImageLayer, DataGeoImageLayerBuilder>, DataLayerBuilder<Collection<GeoImage>, DataProvider<Collection<GeoImage>>, GeoImageLayer, DataGeoImageLayerBuilder> {
    /**
     * Gets the {@link ProductIdentifier}, if set.
     *
     * @return {@code null} if unset.
     */
    @CheckForNull
    ProductIdentifier getProduct();

    /**
     * Returns {@code true} if this layer is tiled.
     */
    @Override
    boolean isTiled();

    /**
     * Sets the {@link ProductIdentifier}.
     *
     * @return this
     */
    DataGeoImageLayerBuilder setProduct(ProductIdentifier product);

    /**
     * Sets if layer is tiled or not.
     * @param tiled true if layer should be treated tiled.
     */
    DataGeoImageLayerBuilder setTiled(boolean tiled);
}
