/*
 * Holds the particle data settings and writes them as attributes of one Data element. The setters
 * only store their values, and the XML shows the values at the time addToXml runs.
 */
package com.weather.pangea.layer.particle;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

import static com.weather.pangea.layer.particle.ParticleConfigBuilder.NAMESPACE;

/**
 * The Data section: how many particles exist at most, how many past positions each keeps for its
 * tail, and whether each carries a temperature.
 */
class Data {
    private static final String XML_TAG = "Data";
    private static final int DEFAULT_MAX_PARTICLE_COUNT = 1000;
    private static final int DEFAULT_PAST_POSITION_COUNT = 16;

    private int maxParticleCount = DEFAULT_MAX_PARTICLE_COUNT;
    private int pastPositionCount = DEFAULT_PAST_POSITION_COUNT;
    private boolean temperatureEnabled;

    void addToXml(XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag(NAMESPACE, XML_TAG);
        // The values are written with String.valueOf, so the defaults give
        // max-particle-count="1000", past-position-count="16" and temperature="false".
        xmlSerializer.attribute(NAMESPACE, "max-particle-count", String.valueOf(maxParticleCount));
        xmlSerializer.attribute(NAMESPACE, "past-position-count", String.valueOf(pastPositionCount));
        xmlSerializer.attribute(NAMESPACE, "temperature", String.valueOf(temperatureEnabled));
        xmlSerializer.endTag(NAMESPACE, XML_TAG);
    }

    /**
     * Only a count above zero means tails are tracked. A count of 0 or below means no past
     * positions are kept.
     */
    boolean isTrackingPastPositions() {
        return pastPositionCount > 0;
    }

    void setMaxParticleCount(int maxParticleCount) {
        this.maxParticleCount = maxParticleCount;
    }

    void setPastPositionCount(int pastPositionCount) {
        this.pastPositionCount = pastPositionCount;
    }

    void setTemperatureEnabled(boolean temperatureEnabled) {
        this.temperatureEnabled = temperatureEnabled;
    }
}
