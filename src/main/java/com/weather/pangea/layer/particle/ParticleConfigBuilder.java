package com.weather.pangea.layer.particle;

import android.content.Context;
import android.graphics.Color;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.measurements.Dp;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Builds a configuration to be used with the Wind Layer.
 *
 * All Dip sizes should be converted to px using {@link com.weather.pangea.util.measurements.Dp} prior to being passed to setters.
 */
public class ParticleConfigBuilder {
    /**
     * Speeds are in dp. The factory methods convert them to pixels, and PositionUpdater converts
     * them back to dp when writing the XML.
     */
    private static final int MAXIMUM_WINDSTREAM_SPEED = 400;
    private static final int MINIMUM_WINDSTREAM_SPEED = 1;
    /**
     * Particle lifetime in milliseconds. Fade-in and fade-out are each set to half of it (2000 +
     * 2000 = 4000), so a particle is always fading in or out.
     */
    private static final int LINES_DURATION = 4000;
    private static final int LINES_MAX_PARTICLE_COUNT = 4000;
    private static final double LINE_EMISSION_RATE = 1.0;
    private static final double LINE_SPRING_CONSTANT = 0.9;
    private static final double LINE_TAIL_FADE = 0.9;
    private static final int SPRITE_DURATION = 5000;
    private static final int SPRITE_MAX_PARTICLE_COUNT = 800;
    private static final double SPRITE_EMISSION_RATE = 0.16;
    private static final double SPRITE_TAIL_FADE = 0.5;
    /**
     * Divisor that maps a 0 to 255 color channel to 0.0 to 1.0. For example, 128 becomes 128 /
     * 255.0 ≈ 0.502.
     */
    private static final double MAX_COLOR_CHANNEL = 255.0;

    private static final String XML_TAG = "ParticleSystem";
    /**
     * A null namespace makes the serializer write all tags and attributes unqualified.
     */
    static final String NAMESPACE = null;

    private final EmissionRate emissionRate;
    private final CameraView cameraView;
    private final Data data;
    private final Generators generators;
    private final Updaters updaters;
    private final Renderers renderers;

    /**
     * Creates builder with default parameters.
     *
     * @param context the android {@link android.content.Context} to use
     */
    public ParticleConfigBuilder(Context context) {
        updaters = new Updaters(context);
        renderers = new Renderers(context);
        emissionRate = new EmissionRate();
        cameraView = new CameraView();
        data = new Data();
        generators = new Generators();
    }

    /**
     * Takes each section as given instead of creating it, so callers in the package can supply
     * their own parts.
     */
    ParticleConfigBuilder(EmissionRate emissionRate, CameraView cameraView, Data data,
                          Generators generators, Updaters updaters, Renderers renderers) {
        this.emissionRate = emissionRate;
        this.cameraView = cameraView;
        this.data = data;
        this.generators = generators;
        this.updaters = updaters;
        this.renderers = renderers;
    }

    /**
     * Writes the color as four fractional attributes: x, y, z and w hold red, green, blue and
     * alpha.
     */
    static void addColorAttributes(XmlSerializer xmlSerializer, int color) throws IOException {
        xmlSerializer.attribute(NAMESPACE, "value.x", String.valueOf((Color.red(color) / MAX_COLOR_CHANNEL)));
        xmlSerializer.attribute(NAMESPACE, "value.y", String.valueOf((Color.green(color) / MAX_COLOR_CHANNEL)));
        xmlSerializer.attribute(NAMESPACE, "value.z", String.valueOf((Color.blue(color) / MAX_COLOR_CHANNEL)));
        xmlSerializer.attribute(NAMESPACE, "value.w", String.valueOf((Color.alpha(color) / MAX_COLOR_CHANNEL)));
    }

    static void addEnabledAttribute(XmlSerializer xmlSerializer, boolean enabled) throws IOException {
        xmlSerializer.attribute(NAMESPACE, "enabled", String.valueOf(enabled));
    }

    /**
     * Writes an empty element whose only attribute is "enabled".
     */
    static void addTagWithEnabled(XmlSerializer xmlSerializer, String tag, boolean enabled) throws IOException {
        xmlSerializer.startTag(NAMESPACE, tag);
        addEnabledAttribute(xmlSerializer, enabled);
        xmlSerializer.endTag(NAMESPACE, tag);
    }

    /**
     * Returns an instance of {@link ParticleConfigBuilder} with good defaults for Wind Layer particles that are rendered as lines.
     *
     * @param context an Android Context
     * @return instance of the builder
     */
    public static ParticleConfigBuilder builderForWindstreamLines(Context context) {
        // Lines are 1dp wide. setLineWidth also clears the quad width, so the renderer writes
        // Lines.
        float windstreamLineWidth = Dp.toPixel(1, context);
        return new ParticleConfigBuilder(context)
                .setTailFade(LINE_TAIL_FADE)
                .setEmissionRate(LINE_EMISSION_RATE)
                .setMaxNumberOfParticles(LINES_MAX_PARTICLE_COUNT)
                .setDuration(LINES_DURATION)
                .setFadeInDuration(LINES_DURATION / 2)
                .setFadeOutDuration(LINES_DURATION / 2)
                .setSpringConstant(LINE_SPRING_CONSTANT)
                .setSpeedRange(Dp.toPixel(MINIMUM_WINDSTREAM_SPEED, context),
                        Dp.toPixel(MAXIMUM_WINDSTREAM_SPEED, context))
                .setColorSource(ParticleColorSource.COLOR_CHANNEL)
                .setLineWidth(windstreamLineWidth);
    }

    /**
     * Returns an instance of {@link ParticleConfigBuilder} with good defaults for Wind Layer particles that are rendered as sprites.
     *
     * @param context an Android Context
     * @return instance of the builder
     */
    public static ParticleConfigBuilder builderForWindstreamSprites(Context context) {
        // Sprites use an 8dp square quad, so the renderer writes Quads. A past position count of 0
        // decides tail tracking through Data.isTrackingPastPositions.
        float spriteSize = Dp.toPixel(8, context);
        return new ParticleConfigBuilder(context)
                .setTailFade(SPRITE_TAIL_FADE)
                .setPastPositionCount(0)
                .setEmissionRate(SPRITE_EMISSION_RATE)
                .setMaxNumberOfParticles(SPRITE_MAX_PARTICLE_COUNT)
                .setDuration(SPRITE_DURATION)
                .setFadeInDuration(SPRITE_DURATION / 2)
                .setFadeOutDuration(SPRITE_DURATION / 2)
                .setColorSource(ParticleColorSource.COLOR_CHANNEL)
                .setSpeedRange(Dp.toPixel(MINIMUM_WINDSTREAM_SPEED, context),
                        Dp.toPixel(MAXIMUM_WINDSTREAM_SPEED, context))
                .setQuadSize(spriteSize, spriteSize);
    }

    /**
     * Constructs configuration using settings from builder.
     *
     * @return {@link String} version of configuration
     * @throws {@link java.lang.IllegalStateException} if unable to build config
     */
    public String build() {
        // Each call builds a new writer and serializer, so build can be called repeatedly and
        // reflects the current settings.
        try {
            StringWriter configOut = new StringWriter();
            XmlPullParserFactory xmlFactory = XmlPullParserFactory.newInstance();
            XmlSerializer configXml = xmlFactory.newSerializer();
            configXml.setOutput(configOut);
            configXml.startDocument("UTF-8", true);

            // The sections are written inside the root element in this fixed order. Reordering
            // these calls changes the output document.
            configXml.startTag(NAMESPACE, XML_TAG);
            emissionRate.addToXml(configXml);
            cameraView.addToXml(configXml);
            data.addToXml(configXml);
            generators.addToXml(configXml);
            updaters.addToXml(configXml);
            renderers.addToXml(configXml);
            configXml.endTag(NAMESPACE, XML_TAG);

            configXml.endDocument();
            return configOut.toString();
        } catch (IOException | XmlPullParserException e) {
            // Wraps both checked exceptions so callers never have to handle them.
            throw new IllegalStateException("Unable to generate config", e);
        }
    }

    /**
     * Set the color behavior for particles.
     * <p>
     * Note, this may in turn change whether temperature data is enabled.
     *
     * @param source color source
     * @return instance of this builder
     */
    public ParticleConfigBuilder setColorSource(ParticleColorSource source) {
        updaters.setColorSource(source);
        // Keeps the temperature flag in Data in step with the chosen color source. Changing the
        // source through Updaters directly would leave this flag stale.
        data.setTemperatureEnabled(updaters.isTemperatureRequired());
        return this;
    }

    /**
     * Sets the length of a particle's lifetime.
     *
     * @param duration length of time in milliseconds
     * @return instance of this builder
     */
    public ParticleConfigBuilder setDuration(long duration) {
        updaters.setDuration(duration);
        return this;
    }

    /**
     * Sets the rate of particle emission.
     *
     * @param emissionRate rate of particle emission
     * @return instance of this builder
     */
    public ParticleConfigBuilder setEmissionRate(double emissionRate) {
        this.emissionRate.setRate(emissionRate);
        return this;
    }

    /**
     * Sets the length of a particle's fade in lifetime.
     *
     * @param fadeInDurationMillis length of time in milliseconds
     * @return instance of this builder
     */
    public ParticleConfigBuilder setFadeInDuration(long fadeInDurationMillis) {
        updaters.setFadeInDuration(fadeInDurationMillis);
        return this;
    }

    /**
     * Sets the length of a particle's fade out lifetime.
     *
     * @param fadeOutDurationMillis length of time in milliseconds
     * @return instance of this builder
     */
    public ParticleConfigBuilder setFadeOutDuration(long fadeOutDurationMillis) {
        updaters.setFadeOutDuration(fadeOutDurationMillis);
        return this;
    }

    /**
     * Sets the line width for wind particles.
     * <p>
     * Note, setLineWidth() and setQuadSize() cannot be used together, and setting one will disable the other.
     *
     * @param widthPixels the line width in pixels
     * @return instance of this builder
     * @throws {@link java.lang.IllegalArgumentException} if width is zero or less
     */
    public ParticleConfigBuilder setLineWidth(float widthPixels) {
        // Width must be positive. Setting the quad width to 0 is what makes Renderers choose
        // Lines, because it renders lines whenever quad width is 0 or less.
        Preconditions.checkArgument(widthPixels > 0);
        renderers.setLineWidth(widthPixels);
        renderers.setQuadWidth(0);
        return this;
    }

    /**
     * Sets the maximum number of particles to be allocated.
     *
     * @param maxParticles maximum number of particles
     * @return instance of this builder
     */
    public ParticleConfigBuilder setMaxNumberOfParticles(int maxParticles) {
        data.setMaxParticleCount(maxParticles);
        return this;
    }

    /**
     * Sets the number of past data points recorded for a particle.
     *
     * @param pastPositionCount number of past observations
     * @return instance of this builder
     */
    public ParticleConfigBuilder setPastPositionCount(int pastPositionCount) {
        data.setPastPositionCount(pastPositionCount);
        // One flag taken from Data drives both generators and updaters, so they always agree on
        // tracking past positions.
        boolean trackingPastPositions = data.isTrackingPastPositions();
        generators.setPastPositionsEnabled(trackingPastPositions);
        updaters.setPastPositionsEnabled(trackingPastPositions);
        return this;
    }

    /**
     * Specifies the size of the quad (aka bounding box) for wind sprites.
     * <p>
     * Note, cannot be used together with setLineWidth(), since either of these methods will disable the other.
     *
     * @param widthPixels  bounding box width in pixels
     * @param heightPixels bounding box height in pixels
     * @return instance of this builder
     */
    public ParticleConfigBuilder setQuadSize(float widthPixels, float heightPixels) {
        // lineWidth is not reset here. Any positive quad width alone makes Renderers write Quads
        // and ignore lineWidth.
        Preconditions.checkArgument(widthPixels>0, "quad width must be greater than 0");
        Preconditions.checkArgument(heightPixels>0, "quad height must be greater than 0");
        renderers.setQuadWidth(widthPixels);
        renderers.setQuadHeight(heightPixels);
        return this;
    }

    /**
     * Range of speed for individual particles.
     *
     * @param minSpeedPixels minimum particle speed in pixels
     * @param maxSpeedPixels maximum particle speed in pixels
     * @return instance of this builder
     * @throws {@link java.lang.IllegalArgumentException} if minimum speed is zero or less
     * @throws {@link java.lang.IllegalArgumentException} if maximum speed is less than minimum speed
     */
    public ParticleConfigBuilder setSpeedRange(float minSpeedPixels, float maxSpeedPixels) {
        // Minimum must be above 0 and maximum at least the minimum. Equal values give every
        // particle the same speed.
        Preconditions.checkArgument(minSpeedPixels>0, "minimum speed must be positive");
        Preconditions.checkArgument(maxSpeedPixels>=minSpeedPixels, "maximum speed must be greater than or equal to minimum speed");
        updaters.setMinSpeed(minSpeedPixels);
        updaters.setMaxSpeed(maxSpeedPixels);
        return this;
    }

    /**
     * How quickly particles track the wind data.
     *
     * @param springConstant tracking rate
     * @return instance of this builder
     */
    public ParticleConfigBuilder setSpringConstant(double springConstant) {
        // Stored on the tail updater, which writes it only while past positions are enabled.
        updaters.setSpringConstant(springConstant);
        return this;
    }

    /**
     * Sets the fade for the tail.
     *
     * @param tailFade how solid the tail is
     * @return instance of this builder
     */
    public ParticleConfigBuilder setTailFade(double tailFade) {
        // Written as the renderer's Fade value for both Lines and Quads.
        renderers.setFade(tailFade);
        return this;
    }
}
