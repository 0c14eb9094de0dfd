package com.weather.pangea.layer.particle;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

import static com.weather.pangea.layer.particle.ParticleConfigBuilder.addTagWithEnabled;

/**
 * The CameraView section: particles move with the map camera.
 */
class CameraView {
    private static final String XML_TAG = "CameraView";

    void addToXml(XmlSerializer xmlSerializer) throws IOException {
        addTagWithEnabled(xmlSerializer, XML_TAG, true);
    }
}
