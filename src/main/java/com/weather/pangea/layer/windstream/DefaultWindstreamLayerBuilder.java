/*
 * Collects windstream settings for a Pangea-managed layer fed by ByteBuffer tiles and builds a
 * DefaultWindstreamLayer from them. Unless a mapping function was supplied, preBuild installs a
 * tile combiner that matches the input format, either U/V components or direction/speed. Either
 * combiner adds temperature as an optional product when a temperature unit is set.
 * validateReadyForBuild requires a renderer and supplies a default tile processor. postBuild
 * copies each non-null particle setting onto the finished layer and leaves the renderer's own
 * value for the rest.
 */
package com.weather.pangea.layer.windstream;

import android.graphics.Bitmap;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.TileResultCombiner;
import com.weather.pangea.layer.TileResultCombinerBuilder;
import com.weather.pangea.layer.TileResultCombinerFunction;
import com.weather.pangea.layer.VelocityDataFormat;
import com.weather.pangea.layer.data.managed.AbstractPangeaDataLayerBuilder;
import com.weather.pangea.layer.data.managed.DefaultTiledLayerProcessor;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.render.windstream.LayerTileWindstreamRenderer;
import com.weather.pangea.util.measurements.SpeedUnit;
import com.weather.pangea.util.measurements.TemperatureUnit;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Default implementation for the {@link WindstreamLayerBuilder} which returns a {@link WindstreamLayer}
 */
public class DefaultWindstreamLayerBuilder extends AbstractPangeaDataLayerBuilder<LayerTileWindstreamRenderer, ByteBuffer, DataProvider<ByteBuffer>, DefaultWindstreamLayer, DefaultWindstreamLayerBuilder> implements WindstreamLayerBuilder
{

    /**
     * Null means not set: postBuild skips every nullable setting, so the renderer keeps its own
     * value for it.
     */
    @Nullable
    private Integer color;

    @Nullable
    private Long duration;

    @Nullable
    private Integer emissionRate;

    @Nullable
    private Long fadeInDuration;

    @Nullable
    private Long fadeOutDuration;

    @Nullable
    private Integer maxNumberOfParticles;

    /**
     * Chooses which combiner preBuild installs; never null, because setInputType rejects null.
     */
    private VelocityDataFormat inputType = VelocityDataFormat.FROM_DIRECTION_SPEED;

    @Nullable
    private Bitmap palette;

    /**
     * Unit used for the velocity cap conversion in both combiner builders; never null, because
     * setSpeedUnit rejects null.
     */
    private SpeedUnit speedUnit = SpeedUnit.METERS_PER_SECOND;

    @Nullable
    private Bitmap sprite;

    /**
     * While null, no temperature product is requested and the combiners without temperature are
     * used.
     */
    @Nullable
    private TemperatureUnit temperatureUnit;

    /**
     * This constructor populates a {@code DefaultWindstreamLayerBuilder} with the provided
     * arguments.
     *
     * @param pangeaConfig A configuration object
     */
    public DefaultWindstreamLayerBuilder(PangeaConfig pangeaConfig)
    {
        super(pangeaConfig);
    }

    /**
     * Requires speed (8) and direction (9) and names 8 as both the primary and the replacement
     * type, producing a combiner that turns each tile pair into encoded U/V pixels.
     */
    private TileResultCombiner buildFromDirectionSpeedCombiner()
    {
        // product types: 8 = speed, 9 = direction, 10 = temperature
        final TileResultCombinerBuilder builder = new TileResultCombinerBuilder().addRequiredProducts(8, 9).setPrimaryProductType(8).setReplacementType(8);

        // The velocity cap is 100 miles per hour passed through speedUnit.convert, so it follows
        // the configured speed unit. The combiner encodes U and V within plus or minus this cap.
        final float maxVelocityInMs = (float)speedUnit.convert(100, SpeedUnit.MILES_PER_HOUR);

        if (temperatureUnit != null) {
            // Temperature bounds of 210 K and 310 K and a default of 260 K are passed through the
            // configured temperature unit's conversion.
            final float minTemperature = (float)temperatureUnit.convert(210.0, TemperatureUnit.KELVIN);
            final float maxTemperature = (float)temperatureUnit.convert(310.0, TemperatureUnit.KELVIN);
            final float defaultTemperature = (float)temperatureUnit.convert(260.0, TemperatureUnit.KELVIN);

            // Temperature (10) is optional, so tiles without it still combine and use the default
            // temperature.
            builder.setDataCombiner(new ParticleSpeedTempDirectionDataCombiner(maxVelocityInMs, minTemperature, maxTemperature, defaultTemperature)).addOptionalProducts(10);
        } else {
            builder.setDataCombiner(new ParticleSpeedDirectionDataCombiner(maxVelocityInMs));
        }

        return builder.build();
    }

    /**
     * Same structure as the direction/speed builder, but requires U (6) and V (7) and names U as
     * the primary and replacement type.
     */
    private TileResultCombiner buildUVCombiner()
    {
        // product types: 6 = U, 7 = V, 10 = temperature
        final TileResultCombinerBuilder builder = new TileResultCombinerBuilder().addRequiredProducts(6, 7).setPrimaryProductType(6).setReplacementType(6);

        final float maxVelocityInMs = (float)speedUnit.convert(100, SpeedUnit.MILES_PER_HOUR);

        if (temperatureUnit != null) {
            final float minTemperature = (float)temperatureUnit.convert(210.0, TemperatureUnit.KELVIN);
            final float maxTemperature = (float)temperatureUnit.convert(310.0, TemperatureUnit.KELVIN);
            final float defaultTemperature = (float)temperatureUnit.convert(260.0, TemperatureUnit.KELVIN);

            builder.setDataCombiner(new ParticleUVTempDataCombiner(maxVelocityInMs, minTemperature, maxTemperature, defaultTemperature)).addOptionalProducts(10);
        } else {
            builder.setDataCombiner(new ParticleUVDataCombiner(maxVelocityInMs));
        }

        return builder.build();
    }

    @Override
    protected String createId(final String keyword)
    {
        // Ids take the form windstream_<keyword>_<random UUID>, so a repeated keyword still yields
        // distinct ids.
        return "windstream_" + keyword + "_" + UUID.randomUUID();
    }

    @Override
    protected DefaultWindstreamLayer createLayer()
    {
        return new DefaultWindstreamLayer(this);
    }

    @CheckForNull
    @Override
    public Integer getColor()
    {
        return color;
    }

    @CheckForNull
    @Override
    public Long getDuration()
    {
        return duration;
    }

    @CheckForNull
    @Override
    public Integer getEmissionRate()
    {
        return emissionRate;
    }

    @CheckForNull
    @Override
    public Long getFadeInDuration()
    {
        return fadeInDuration;
    }

    @CheckForNull
    @Override
    public Long getFadeOutDuration()
    {
        return fadeOutDuration;
    }

    @Override
    public VelocityDataFormat getInputType()
    {
        return inputType;
    }

    @CheckForNull
    @Override
    public Integer getMaxNumberOfParticles()
    {
        return maxNumberOfParticles;
    }

    @CheckForNull
    @Override
    public Bitmap getPalette()
    {
        return palette;
    }

    @Override
    public SpeedUnit getSpeedUnit()
    {
        return speedUnit;
    }

    @CheckForNull
    @Override
    public Bitmap getSprite()
    {
        return sprite;
    }

    @CheckForNull
    @Override
    public TemperatureUnit getTemperatureUnit()
    {
        return temperatureUnit;
    }

    @Override
    protected void postBuild(final DefaultWindstreamLayer layer)
    {
        // The base post-build handling runs before any particle setting is applied.
        super.postBuild(layer);

        if (sprite != null) {
            layer.setSprite(sprite);
        }

        // The setters keep color and palette exclusive, so at most one of the two is applied here.
        if (palette != null) {
            layer.setPalette(palette);
        }

        if (color != null) {
            layer.setColor(color);
        }

        if (duration != null) {
            layer.setDuration(duration);
        }

        if (emissionRate != null) {
            layer.setEmissionRate(emissionRate);
        }

        if (maxNumberOfParticles != null) {
            layer.setMaxNumberOfParticles(maxNumberOfParticles);
        }

        if (fadeInDuration != null) {
            layer.setFadeInDuration(fadeInDuration);
        }

        if (fadeOutDuration != null) {
            layer.setFadeOutDuration(fadeOutDuration);
        }
    }

    @Override
    protected void preBuild()
    {
        // A caller-supplied mapping function takes precedence, and then inputType, speedUnit and
        // temperatureUnit have no effect on combining.
        if (getMappingFunction() == null) {
            // Any format other than UV falls back to the direction/speed combiner.
            final TileResultCombiner combiner = inputType == VelocityDataFormat.UV
                    ? buildUVCombiner()
                    : buildFromDirectionSpeedCombiner();
            // Once installed, this mapping function makes later preBuild calls skip this block. A
            // second build reuses this combiner even if inputType or a unit has changed since.
            setMappingFunction(new TileResultCombinerFunction(combiner));
        }
        super.preBuild();
    }

    @Override
    public DefaultWindstreamLayerBuilder setColor(@Nullable final Integer color)
    {
        // The last call between setColor and setPalette wins; passing null here still clears the
        // palette, leaving neither set.
        this.color = color;
        palette = null; // can't set color AND palette
        return this;
    }

    @Override
    public DefaultWindstreamLayerBuilder setDuration(@Nullable final Long duration)
    {
        this.duration = duration;
        return this;
    }

    @Override
    public DefaultWindstreamLayerBuilder setEmissionRate(@Nullable final Integer emissionRate)
    {
        this.emissionRate = emissionRate;
        return this;
    }

    @Override
    public DefaultWindstreamLayerBuilder setFadeInDuration(@Nullable final Long durationMS)
    {
        this.fadeInDuration = durationMS;
        return this;
    }

    @Override
    public DefaultWindstreamLayerBuilder setFadeOutDuration(@Nullable final Long durationMS)
    {
        this.fadeOutDuration = durationMS;
        return this;
    }

    @Override
    public DefaultWindstreamLayerBuilder setInputType(final VelocityDataFormat inputType)
    {
        this.inputType = Preconditions.checkNotNull(inputType, "inputType cannot be null");
        return this;
    }

    @Override
    public DefaultWindstreamLayerBuilder setMaxNumberOfParticles(@Nullable final Integer maxParticles)
    {
        this.maxNumberOfParticles = maxParticles;
        return this;
    }

    @Override
    public DefaultWindstreamLayerBuilder setPalette(@Nullable final Bitmap palette)
    {
        // Passing null still clears the color, leaving neither color nor palette set.
        this.palette = palette;
        this.color = null; // can't set palette AND color
        return this;
    }

    @Override
    public DefaultWindstreamLayerBuilder setProducts(final Collection<ProductIdentifier> products)
    {
        // Delegates unchanged to the base builder while returning this builder's own type for
        // chaining.
        return super.setProducts(products);
    }

    @Override
    public WindstreamLayerBuilder setSpeedUnit(final SpeedUnit speedUnit)
    {
        this.speedUnit = Preconditions.checkNotNull(speedUnit, "speedUnit cannot be null");
        return this;
    }

    @Override
    public WindstreamLayerBuilder setSprite(@Nullable final Bitmap sprite)
    {
        this.sprite = sprite;
        return this;
    }

    @Override
    public DefaultWindstreamLayerBuilder setTemperatureUnit(@Nullable final TemperatureUnit temperatureUnit)
    {
        // A non-null unit switches preBuild to the temperature-aware combiners and adds
        // temperature as an optional product.
        this.temperatureUnit = temperatureUnit;
        return this;
    }

    @Override
    protected void validateReadyForBuild()
    {
        // The renderer is checked first because the default tile processor is constructed from it.
        Preconditions.checkState(getRenderer() != null, "cannot build without a renderer");
        if (getTileProcessor() == null) {
            setTileProcessor(new DefaultTiledLayerProcessor<>(getRenderer()));
        }
        // Base validation runs after the default is filled in, so it always sees a tile processor.
        super.validateReadyForBuild();
    }
}
