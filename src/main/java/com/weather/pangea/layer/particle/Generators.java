/*
 * Writes a Generators element holding two children: RandomPosition, always enabled, and
 * PastPositions, enabled by the stored flag.
 */
package com.weather.pangea.layer.particle;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

import static com.weather.pangea.layer.particle.ParticleConfigBuilder.NAMESPACE;
import static com.weather.pangea.layer.particle.ParticleConfigBuilder.addTagWithEnabled;

/**
 * The Generators section: new particles get a random position, and past positions when tails are
 * tracked.
 */
class Generators {
    private static final String XML_TAG = "Generators";

    /**
     * Defaults to true, so PastPositions is enabled unless setPastPositionsEnabled(false) turns it
     * off.
     */
    private boolean pastPositionsEnabled = true;

    void addToXml(XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag(NAMESPACE, XML_TAG);
        addTagWithEnabled(xmlSerializer, "RandomPosition", true);
        addTagWithEnabled(xmlSerializer, "PastPositions", pastPositionsEnabled);
        xmlSerializer.endTag(NAMESPACE, XML_TAG);
    }

    void setPastPositionsEnabled(boolean pastPositionsEnabled) {
        this.pastPositionsEnabled = pastPositionsEnabled;
    }
}
