/*
 * Reads the attributes of an XML resource's root element into a name-to-string map and passes it
 * to the subclass's build(Map), which picks values with the color and dimension helpers. Call
 * setXmlResourceId before build(); the id stays set, so one builder can build again or be pointed
 * at another resource.
 */
package com.valdara.android.radar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a chart style from an XML resource. The attributes of its root element are property
 * paths of the chart library's formatter, e.g. {@code linePaint.color="#FFFB8C00"} and
 * {@code linePaint.strokeWidth="2dp"}; what the XML leaves out keeps its default.
 *
 * @param <S> the style type
 */
public abstract class ResourceStyleBuilder<S> {

    /**
     * Group 1 is an optionally signed decimal number and group 2 an optional unit, e.g. "2dp"
     * gives "2" and "dp", while "3" gives no unit; the whole trimmed value must match.
     */
    private static final Pattern DIMENSION = Pattern.compile("(-?[0-9.]+)\\s*(dp|dip|sp|px)?");

    private final Context context;
    /**
     * Zero until setXmlResourceId runs; build() reads whatever id is here.
     */
    private int xmlResourceId;

    protected ResourceStyleBuilder(Context context) {
        this.context = context;
    }

    public ResourceStyleBuilder<S> setXmlResourceId(int xmlResourceId) {
        this.xmlResourceId = xmlResourceId;
        return this;
    }

    public S build() {
        return build(readAttributes());
    }

    protected abstract S build(Map<String, String> attributes);

    protected static Integer color(Map<String, String> attributes, String name, Integer defaultColor) {
        String value = attributes.get(name);
        // An absent attribute yields the default, which may be null as for the line fill color; a
        // present value goes through Color.parseColor, which throws on text it cannot parse.
        return value == null ? defaultColor : Integer.valueOf(Color.parseColor(value));
    }

    /**
     * Returns the dimension in pixels.
     */
    protected float dimension(Map<String, String> attributes, String name, float defaultPixels) {
        String value = attributes.get(name);
        if (value == null) {
            return defaultPixels;
        }
        Matcher matcher = DIMENSION.matcher(value.trim());
        if (!matcher.matches()) {
            throw new IllegalArgumentException("not a dimension: " + name + "=" + value);
        }
        float number = Float.parseFloat(matcher.group(1));
        String unit = matcher.group(2);
        // No unit and px keep the number as pixels, sp scales it for text, and dp or dip by
        // density, so "2dp" at density 3 gives 6 pixels.
        int complexUnit = unit == null || unit.equals("px") ? TypedValue.COMPLEX_UNIT_PX
                : unit.equals("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        return TypedValue.applyDimension(complexUnit, number, context.getResources().getDisplayMetrics());
    }

    private Map<String, String> readAttributes() {
        Map<String, String> attributes = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResourceId)) {
            int event = parser.next();
            // Skips to the first start tag; a resource without one gives an empty map, so every
            // style value takes its default.
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            if (event == XmlPullParser.START_TAG) {
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parser and read failures become unchecked, with the resource id in the message.
            throw new IllegalArgumentException("cannot read the style " + xmlResourceId, e);
        }
        return attributes;
    }
}
