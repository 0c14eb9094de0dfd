package com.weather.pangea.render.graphics;

import android.text.TextUtils;

import java.io.StringReader;

import javax.annotation.Nullable;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Extracts required values from the XML particle configuration.
 */
class ConfigExtractor {

    private static final float DEFAULT_DURATION = 1f;
    private static final float DEFAULT_FADE_PERCENTAGE = 0.5f;
    private static final float DEFAULT_MIN_SPEED = 30f;
    private static final float DEFAULT_MAX_SPEED = 100f;

    private final float fadeInDuration;
    private final float fadeOutDuration;
    private final float duration;
    private final float minSpeed;
    private final float maxSpeed;

    /**
     * Each query parses the config again from a new reader because an InputSource is consumed by
     * one evaluation. Missing elements or attributes fall back to defaults. A non-numeric
     * attribute throws NumberFormatException.
     */
    ConfigExtractor(String config) {
        final XPath xPath = XPathFactory.newInstance().newXPath();
        try {
            // Calculate duration from updater
            duration = parseFloat(xPath.evaluate("/ParticleSystem/Updaters/Duration/@maxDuration",
                    new InputSource(new StringReader(config))), DEFAULT_DURATION);

            float fadeInPercent = DEFAULT_FADE_PERCENTAGE;
            float fadeOutPercent = DEFAULT_FADE_PERCENTAGE;
            // Extract fade-in and fade-out details
            final Element fade = (Element) xPath.evaluate("/ParticleSystem/Updaters/Fade",
                    new InputSource(new StringReader(config)), XPathConstants.NODE);
            if (fade != null) {
                fadeInPercent = parseFloat(fade.getAttribute("fade-in-to"), DEFAULT_FADE_PERCENTAGE);
                // Fade-out runs from the fade-out-from fraction to the end. For example, duration
                // 2 with fade-in-to 0.25 and fade-out-from 0.75 gives 0.5 for each fade. With all
                // defaults, both fades are 0.5.
                fadeOutPercent = 1.0f - parseFloat(fade.getAttribute("fade-out-from"), DEFAULT_FADE_PERCENTAGE);
            }
            fadeInDuration = duration * fadeInPercent;
            fadeOutDuration = duration * fadeOutPercent;

            // Extract speed values
            final Element position = (Element) xPath.evaluate("/ParticleSystem/Updaters/Position",
                    new InputSource(new StringReader(config)), XPathConstants.NODE);
            // Without a Position element, speeds default to 30 and 100. The minimum is not checked
            // against the maximum.
            if (position == null) {
                minSpeed = DEFAULT_MIN_SPEED;
                maxSpeed = DEFAULT_MAX_SPEED;
            } else {
                minSpeed = parseFloat(position.getAttribute("min-speed"), DEFAULT_MIN_SPEED);
                maxSpeed = parseFloat(position.getAttribute("max-speed"), DEFAULT_MAX_SPEED);
            }
        } catch (XPathExpressionException e) {
            throw new IllegalArgumentException("Invalid config passed in", e);
        }
    }

    private float parseFloat(@Nullable String input, float defaultValue) {
        // An absent attribute comes back as an empty string, so both null and empty input use the
        // default.
        if (!TextUtils.isEmpty(input)) {
            return Float.parseFloat(input);
        }
        return defaultValue;
    }

    /**
     * Returns the duration.
     *
     * @return Returns the duration
     */
    float getDuration() {
        return duration;
    }

    /**
     * Returns the time taken to fade in.
     *
     * @return Returns the time taken to fade in
     */
    float getFadeInDuration() {
        return fadeInDuration;
    }

    /**
     * Returns the time taken to fade out.
     *
     * @return Returns the time taken to fade out
     */
    float getFadeOutDuration() {
        return fadeOutDuration;
    }

    /**
     * Returns the maximum speed.
     *
     * @return Returns the maximum speed
     */
    float getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * Returns the minimum speed.
     *
     * @return Returns the minimum speed
     */
    float getMinSpeed() {
        return minSpeed;
    }
}
