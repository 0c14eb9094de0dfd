/*
 * Groups the four updater parts behind one object, so ParticleConfigBuilder can set values without
 * knowing which part owns them. addToXml writes all four in a fixed order inside a single Updaters
 * element: duration, position, color, tail. isTemperatureRequired reads back from the color part,
 * so the builder can turn temperature data on or off after each change of color source.
 */
package com.weather.pangea.layer.particle;

import android.content.Context;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

import static com.weather.pangea.layer.particle.ParticleConfigBuilder.NAMESPACE;

public class Updaters {
    private static final String XML_TAG = "Updaters";

    private final DurationUpdater duration;
    private final ColorUpdater color;
    private final PositionUpdater position;
    private final TailUpdater tail;

    Updaters(Context context) {
        this.duration = new DurationUpdater();
        this.color = new ColorUpdater();
        this.position = new PositionUpdater(context);
        this.tail = new TailUpdater(context);
    }

    /**
     * Takes ready-made parts and does no null checks here; nothing is created from a context.
     */
    Updaters(DurationUpdater duration, ColorUpdater color, PositionUpdater position, TailUpdater tail) {
        this.duration = duration;
        this.color = color;
        this.position = position;
        this.tail = tail;
    }

    /**
     * The children are written in exactly this order, whatever order the setters were called in.
     */
    void addToXml(XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag(NAMESPACE, XML_TAG);

        duration.addToXml(xmlSerializer);
        position.addToXml(xmlSerializer);
        color.addToXml(xmlSerializer);
        tail.addToXml(xmlSerializer);

        xmlSerializer.endTag(NAMESPACE, XML_TAG);
    }

    /**
     * Only meaningful after setColorSource; ParticleConfigBuilder.setColorSource queries it right
     * after setting the source.
     */
    boolean isTemperatureRequired() {
        return color.isTemperatureRequired();
    }

    void setColorSource(ParticleColorSource source) {
        color.setSource(source);
    }

    void setDuration(long duration) {
        this.duration.setDuration(duration);
    }

    void setFadeInDuration(long fadeInDuration) {
        this.duration.setFadeInDuration(fadeInDuration);
    }

    void setFadeOutDuration(long fadeOutDuration) {
        this.duration.setFadeOutDuration(fadeOutDuration);
    }

    void setMaxSpeed(float maxSpeed) {
        position.setMaxSpeed(maxSpeed);
    }

    void setMinSpeed(float minSpeed) {
        position.setMinSpeed(minSpeed);
    }

    /**
     * Only the tail gets this flag; the builder tells generators separately.
     */
    void setPastPositionsEnabled(boolean pastPositionsEnabled) {
        tail.setPastPositionsEnabled(pastPositionsEnabled);
    }

    void setPositionEnabled(boolean positionEnabled) {
        position.setPositionEnabled(positionEnabled);
    }

    void setRemoveStillParticles(boolean removeStillParticles) {
        position.setRemoveStillParticles(removeStillParticles);
    }

    /**
     * The spring constant is stored on the tail, so it reaches the output only while past
     * positions are enabled.
     */
    void setSpringConstant(double springConstant) {
        tail.setSpringConstant(springConstant);
    }

    /**
     * Expects pixels; TailUpdater converts to dp when writing.
     */
    void setTailLength(float tailLength) {
        tail.setLength(tailLength);
    }

    void setVelocityEnabled(boolean velocityEnabled) {
        position.setVelocityEnabled(velocityEnabled);
    }
}
