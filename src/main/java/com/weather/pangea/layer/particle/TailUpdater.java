/*
 * Writes the Tail element for Updaters, but only while past positions are tracked; when that is
 * off, nothing is emitted instead of a disabled element. The builder's setPastPositionCount feeds
 * data.isTrackingPastPositions into both generators and this class. The length is kept in pixels
 * and written in dp.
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

class TailUpdater {
    private static final String TAIL_TAG = "Tail";
    private static final double DEFAULT_SPRING_CONSTANT = 0.5;
    private static final int DEFAULT_LENGTH = 128;


    private final Context context;
    private float length;

    /**
     * Defaults to true, so the tail is written until setPastPositionCount turns it off; the sprite
     * preset passes 0 for that count.
     */
    private boolean pastPositionsEnabled = true;
    /**
     * The line preset replaces this with 0.9 through the builder's setSpringConstant.
     */
    private double springConstant = DEFAULT_SPRING_CONSTANT;

    TailUpdater(Context context) {
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
        // Math.round yields whole pixels stored as a float, so the dp value written back may not
        // be exactly 128.
        length = Math.round(Dp.toPixel(DEFAULT_LENGTH, context));
    }

    void addToXml(XmlSerializer xmlSerializer) throws IOException {
        // Unlike the other updaters, a disabled tail drops its element entirely, and the spring
        // constant goes with it.
        if (pastPositionsEnabled) {
            xmlSerializer.startTag(NAMESPACE, TAIL_TAG);
            // Enabled
            addEnabledAttribute(xmlSerializer, true);

            // Length
            xmlSerializer.attribute(NAMESPACE, "visible-tail-length", String.valueOf(Pixel.toDp(length, context)));

            // Spring Constant
            xmlSerializer.attribute(NAMESPACE, "spring-constant", String.valueOf(springConstant));
            xmlSerializer.endTag(NAMESPACE, TAIL_TAG);
        }
    }

    void setLength(float length) {
        this.length = length;
    }

    void setPastPositionsEnabled(boolean pastPositionsEnabled) {
        this.pastPositionsEnabled = pastPositionsEnabled;
    }

    void setSpringConstant(double springConstant) {
        this.springConstant = springConstant;
    }
}
