/*
 * Declares the settings a windstream layer is built from. Products, speed unit and input data
 * format are required. Duration, particle count, color, emission rate, fade timings, sprite,
 * palette, temperature unit and a tile mapping function are optional. Each setter returns the
 * builder so calls can be chained, and each optional getter is marked CheckForNull because that
 * setting may never have been given.
 */
package com.weather.pangea.layer.windstream;

import android.graphics.Bitmap;

import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.TileResult;
import com.weather.pangea.layer.VelocityDataFormat;
import com.weather.pangea.layer.data.DataLayerBuilder;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.util.Function;
import com.weather.pangea.util.measurements.SpeedUnit;
import com.weather.pangea.util.measurements.TemperatureUnit;

import java.nio.ByteBuffer;
import java.util.Collection;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Builder for a layer which draws wind data using particle rendering.
 */
public interface WindstreamLayerBuilder
        extends DataLayerBuilder<ByteBuffer, DataProvider<ByteBuffer>, WindstreamLayer, WindstreamLayerBuilder> {

    /**
     * These defaults pass the combiners' constructor checks: 100 is positive, 210 is below 310,
     * and 260 is the midpoint of that temperature span.
     */
    float WINDSTREAM_MAX_SPEED_MPH = 100F;
    float WINDSTREAM_MIN_TEMP_KELVIN = 210F;
    float WINDSTREAM_MAX_TEMP_KELVIN = 310F;
    float WINDSTREAM_DEFAULT_TEMP_KELVIN = 260F;

    //Required components for all

    WindstreamLayerBuilder setProducts(final Collection<ProductIdentifier> products);

    WindstreamLayerBuilder setSpeedUnit(final SpeedUnit speedUnit);

    WindstreamLayerBuilder setInputType(final VelocityDataFormat inputType);

    Collection<ProductIdentifier> getProducts();

    SpeedUnit getSpeedUnit();

    VelocityDataFormat getInputType();

    //Optional components

    WindstreamLayerBuilder setDuration(@Nullable final Long duration);

    WindstreamLayerBuilder setMaxNumberOfParticles(@Nullable final Integer maxParticles);

    WindstreamLayerBuilder setColor(@Nullable final Integer color);

    WindstreamLayerBuilder setEmissionRate(@Nullable final Integer emissionRate);

    WindstreamLayerBuilder setFadeOutDuration(@Nullable final Long fadeOutDuration);

    WindstreamLayerBuilder setFadeInDuration(@Nullable final Long fadeInDuration);

    WindstreamLayerBuilder setSprite(@Nullable final Bitmap spriteUrl);

    WindstreamLayerBuilder setPalette(@Nullable final Bitmap paletteUrl);

    WindstreamLayerBuilder setTemperatureUnit(@Nullable TemperatureUnit temperature_unit);

    /**
     * Takes a function from a collection of tile results to another collection of tile results. It
     * is optional and accepts null.
     */
    WindstreamLayerBuilder setMappingFunction(@Nullable final Function<Collection<TileResult<ByteBuffer>>, Collection<TileResult<ByteBuffer>>> mappingFunction);

    @CheckForNull
    Long getDuration();

    @CheckForNull
    Integer getMaxNumberOfParticles();

    @CheckForNull
    Integer getColor();

    @CheckForNull
    Integer getEmissionRate();

    @CheckForNull
    Long getFadeOutDuration();

    @CheckForNull
    Long getFadeInDuration();

    @CheckForNull
    Bitmap getSprite();

    @CheckForNull
    Bitmap getPalette();

    @CheckForNull
    TemperatureUnit getTemperatureUnit();

    @CheckForNull
    Function<Collection<TileResult<ByteBuffer>>, Collection<TileResult<ByteBuffer>>> getMappingFunction();
}
