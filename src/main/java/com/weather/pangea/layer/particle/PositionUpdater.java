/*
 * Holds particle movement settings and writes them as three sibling XML elements, Velocity,
 * StillParticlesRemoval and Position, inside whatever tag the caller already has open. Speeds are
 * kept in pixels, with defaults from Dp.toPixel of 30 and 100, and are turned back into dp with
 * Pixel.toDp only when written, so the setters expect pixel values. Updaters forwards its speed
 * and flag setters here and calls addToXml between the duration and color sections.
 */
package com.weather.pangea.layer.particle;

import android.content.Context;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.measurements.Dp;
import com.weather.pangea.util.measurements.Pixel;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

import static com.weather.pangea.layer.particle.ParticleConfigBuilder.NAMESPACE;
import static com.weather.pangea.layer.particle.ParticleConfigBuilder.addEnabledAttribute;
import static com.weather.pangea.layer.particle.ParticleConfigBuilder.addTagWithEnabled;

class PositionUpdater {
    private static final String VELOCITY_TAG = "Velocity";
    private static final String POSITION_TAG = "Position";
    private static final int DEFAULT_MIN_SPEED = 30;
    private static final int DEFAULT_MAX_SPEED = 100;

    private final Context context;

    /**
     * Neither speed is range-checked here; the positive and min-not-above-max checks live in
     * ParticleConfigBuilder.setSpeedRange, so calling setMinSpeed or setMaxSpeed directly can
     * store any values.
     */
    private float minSpeed;
    private float maxSpeed;
    /**
     * All three flags default to true, and a cleared flag is written as enabled="false" rather
     * than leaving its element out.
     */
    private boolean velocityEnabled = true;
    private boolean positionEnabled = true;
    private boolean removeStillParticles = true;

    PositionUpdater(Context context) {
        // The context is kept because addToXml needs it again to convert the stored pixel speeds
        // back to dp.
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
        minSpeed = Dp.toPixel(DEFAULT_MIN_SPEED, context);
        maxSpeed = Dp.toPixel(DEFAULT_MAX_SPEED, context);
    }

    /**
     * Writes sibling elements with no wrapper of its own, so it must run while a parent tag is
     * open.
     */
    void addToXml(XmlSerializer xmlSerializer) throws IOException {
        // Velocity
        xmlSerializer.startTag(NAMESPACE, VELOCITY_TAG);
        addEnabledAttribute(xmlSerializer, velocityEnabled);
        xmlSerializer.endTag(NAMESPACE, VELOCITY_TAG);

        // RemoveStillParticles
        addTagWithEnabled(xmlSerializer, "StillParticlesRemoval", removeStillParticles);

        // Position
        xmlSerializer.startTag(NAMESPACE, POSITION_TAG);
        addEnabledAttribute(xmlSerializer, positionEnabled);
        // This round-trips the builder's input: the windstream presets pass Dp.toPixel(400), and
        // Pixel.toDp turns it back into a dp value here.
        xmlSerializer.attribute(NAMESPACE, "min-speed", String.valueOf(Pixel.toDp(minSpeed, context)));
        xmlSerializer.attribute(NAMESPACE, "max-speed", String.valueOf(Pixel.toDp(maxSpeed, context)));
        xmlSerializer.endTag(NAMESPACE, POSITION_TAG);
    }

    void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
    }

    void setPositionEnabled(boolean positionEnabled) {
        this.positionEnabled = positionEnabled;
    }

    void setRemoveStillParticles(boolean removeStillParticles) {
        this.removeStillParticles = removeStillParticles;
    }

    void setVelocityEnabled(boolean velocityEnabled) {
        this.velocityEnabled = velocityEnabled;
    }
}
