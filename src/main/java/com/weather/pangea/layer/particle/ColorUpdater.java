/*
 * Writes the Color updater element and tells whether coloring needs the data to carry a
 * temperature, which holds only for the TEMPERATURE source.
 */
package com.weather.pangea.layer.particle;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

import static com.weather.pangea.layer.particle.ParticleConfigBuilder.NAMESPACE;

/**
 * The Color updater: which source colors each particle.
 */
class ColorUpdater {
    private static final String XML_TAG = "Color";

    private ParticleColorSource source = ParticleColorSource.COLOR_CHANNEL;

    void addToXml(XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag(NAMESPACE, XML_TAG);
        // The attribute holds the enum constant's name, so the default writes
        // source="COLOR_CHANNEL".
        xmlSerializer.attribute(NAMESPACE, "source", source.name());
        xmlSerializer.endTag(NAMESPACE, XML_TAG);
    }

    boolean isTemperatureRequired() {
        return source == ParticleColorSource.TEMPERATURE;
    }

    void setSource(ParticleColorSource source) {
        this.source = source;
    }
}
