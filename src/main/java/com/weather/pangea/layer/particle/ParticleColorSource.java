package com.weather.pangea.layer.particle;

/**
 * Where a particle takes its color from: the color channel of the data, or the temperature the
 * data carries.
 */
public enum ParticleColorSource {
    COLOR_CHANNEL,
    TEMPERATURE
}
