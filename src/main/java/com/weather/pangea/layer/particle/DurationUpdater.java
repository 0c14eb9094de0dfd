/*
 * Writes two elements from three millisecond settings: Duration holds the particle lifetime, and
 * Fade holds the fade-in and fade-out times as fractions of that lifetime.
 */
package com.weather.pangea.layer.particle;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

import static com.weather.pangea.layer.particle.ParticleConfigBuilder.NAMESPACE;

/**
 * The Duration and Fade updaters: a particle lives for the duration in milliseconds, fading in
 * until the fade-in-to fraction of its life and out from the fade-out-from fraction.
 */
class DurationUpdater {
    private static final String DURATION_TAG = "Duration";
    private static final String FADE_TAG = "Fade";
    private static final long DEFAULT_DURATION = 2000;

    private long duration = DEFAULT_DURATION;
    /**
     * By default each fade takes half of the 2000 ms lifetime, so particles fade in until 0.5 and
     * fade out from 0.5.
     */
    private long fadeInDuration = DEFAULT_DURATION / 2;
    private long fadeOutDuration = DEFAULT_DURATION / 2;

    void addToXml(XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag(NAMESPACE, DURATION_TAG);
        xmlSerializer.attribute(NAMESPACE, "maxDuration", String.valueOf(duration));
        xmlSerializer.endTag(NAMESPACE, DURATION_TAG);

        xmlSerializer.startTag(NAMESPACE, FADE_TAG);
        // The cast to float comes before the division because long division would drop the
        // fraction to 0. The default 1000 / 2000 gives 0.5. A duration of 0 gives Infinity or NaN
        // rather than an exception.
        xmlSerializer.attribute(NAMESPACE, "fade-in-to", String.valueOf((float) fadeInDuration / duration));
        // The fade-out start is one minus the fade-out fraction: a 500 ms fade-out over 2000 ms
        // gives 1 - 0.25 = 0.75.
        xmlSerializer.attribute(NAMESPACE, "fade-out-from", String.valueOf(1.0f - (float) fadeOutDuration / duration));
        xmlSerializer.endTag(NAMESPACE, FADE_TAG);
    }

    void setDuration(long duration) {
        this.duration = duration;
    }

    void setFadeInDuration(long fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    void setFadeOutDuration(long fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }
}
