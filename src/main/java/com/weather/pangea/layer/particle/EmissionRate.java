/*
 * Writes one EmissionRate element whose value attribute is the stored rate, 1.0 unless setRate has
 * changed it.
 */
package com.weather.pangea.layer.particle;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

import static com.weather.pangea.layer.particle.ParticleConfigBuilder.NAMESPACE;

/**
 * The EmissionRate section: particles emitted per frame, relative to the maximum count.
 */
class EmissionRate {
    private static final String XML_TAG = "EmissionRate";
    private static final double DEFAULT_RATE = 1.0;

    private double rate = DEFAULT_RATE;

    void addToXml(XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag(NAMESPACE, XML_TAG);
        // String.valueOf on a double keeps the decimal point, so the default is written as "1.0".
        xmlSerializer.attribute(NAMESPACE, "value", String.valueOf(rate));
        xmlSerializer.endTag(NAMESPACE, XML_TAG);
    }

    void setRate(double rate) {
        this.rate = rate;
    }
}
