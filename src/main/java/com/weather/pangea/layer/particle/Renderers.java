/*
 * Produces the Renderer XML section and picks line or quad output from one field: a quadWidth at
 * or below zero means lines. ParticleConfigBuilder.setLineWidth zeroes quadWidth to force lines,
 * and setQuadSize makes it positive to switch to quads, so whichever of the two ran last decides.
 * Sizes are held in pixels and written in dp through Pixel.toDp, and the default color goes out as
 * four channels scaled by addColorAttributes.
 */
package com.weather.pangea.layer.particle;

import android.content.Context;
import android.graphics.Color;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.measurements.Dp;
import com.weather.pangea.util.measurements.Pixel;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

import static com.weather.pangea.layer.particle.ParticleConfigBuilder.NAMESPACE;
import static com.weather.pangea.layer.particle.ParticleConfigBuilder.addColorAttributes;

class Renderers {
    private static final String XML_TAG = "Renderer";
    private static final String LINES_TAG = "Lines";
    private static final String QUADS_TAG = "Quads";
    private static final String QUADS_EXTENT_TAG = "Extent";
    private static final String LINE_WIDTH_TAG = "LineWidth";
    private static final String FADE_TAG = "Fade";
    private static final String DEFAULT_COLOR_TAG = "DefaultColor";
    /**
     * Half-alpha grey; addColorAttributes writes each channel as 128 / 255.0, about 0.502.
     */
    private static final int DEFAULT_PARTICLE_COLOR = Color.argb(128, 128, 128, 128);
    private static final int DEFAULT_LINE_WIDTH = 1;

    private final Context context;

    private int particleColor = DEFAULT_PARTICLE_COLOR;
    /**
     * quadWidth starts at 0, so a fresh instance renders lines until a positive quad width is set;
     * quadHeight is read only in the quad branch.
     */
    private float lineWidth,
            quadWidth,
            quadHeight;
    /**
     * Stays 0.0 unless setFade is called; both windstream presets set it.
     */
    private double fade;


    Renderers(Context context) {
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
        lineWidth = Dp.toPixel(DEFAULT_LINE_WIDTH, context);
    }

    void addToXml(XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startTag(NAMESPACE, XML_TAG);

        // For example, setQuadSize(24, 24) followed by setLineWidth(2) sets quadWidth to 0, so
        // Lines is chosen and the stored quadHeight of 24 is ignored.
        boolean renderLines = quadWidth <= 0;
        final String renderTypeTag = renderLines ? LINES_TAG : QUADS_TAG;
        xmlSerializer.startTag(NAMESPACE, renderTypeTag);

        // DefaultColor
        xmlSerializer.startTag(NAMESPACE, DEFAULT_COLOR_TAG);
        addColorAttributes(xmlSerializer, particleColor);
        xmlSerializer.endTag(NAMESPACE, DEFAULT_COLOR_TAG);

        if (renderLines) {
            // LineWidth
            String sizeInDp = String.valueOf(Pixel.toDp(lineWidth, context));
            xmlSerializer.startTag(NAMESPACE, LINE_WIDTH_TAG);
            xmlSerializer.attribute(NAMESPACE, "min", sizeInDp);
            xmlSerializer.attribute(NAMESPACE, "max", sizeInDp);
            xmlSerializer.endTag(NAMESPACE, LINE_WIDTH_TAG);
        } else {
            // Extent
            xmlSerializer.startTag(NAMESPACE, QUADS_EXTENT_TAG);
            xmlSerializer.attribute(NAMESPACE, "value.x", String.valueOf(Pixel.toDp(quadWidth, context)));
            xmlSerializer.attribute(NAMESPACE, "value.y", String.valueOf(Pixel.toDp(quadHeight, context)));
            xmlSerializer.attribute(NAMESPACE, "useSpriteExtent", "false");
            xmlSerializer.endTag(NAMESPACE, QUADS_EXTENT_TAG);
        }

        // Fade
        xmlSerializer.startTag(NAMESPACE, FADE_TAG);
        xmlSerializer.attribute(NAMESPACE, "value", String.valueOf(fade));
        xmlSerializer.endTag(NAMESPACE, FADE_TAG);

        // Tags close in the reverse order they opened, keeping the nesting Renderer, then Lines or
        // Quads, then their children.
        xmlSerializer.endTag(NAMESPACE, renderTypeTag);
        xmlSerializer.endTag(NAMESPACE, XML_TAG);
    }

    void setFade(double fade) {
        this.fade = fade;
    }

    void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    void setParticleColor(int particleColor) {
        this.particleColor = particleColor;
    }

    void setQuadHeight(float quadHeight) {
        this.quadHeight = quadHeight;
    }

    void setQuadWidth(float quadWidth) {
        this.quadWidth = quadWidth;
    }
}
