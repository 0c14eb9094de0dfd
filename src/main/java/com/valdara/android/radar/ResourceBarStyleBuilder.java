package com.valdara.android.radar;

import android.content.Context;
import android.graphics.Color;

import java.util.Map;

/**
 * Builds a {@link BarStyle} from {@code fillPaint.color}, {@code borderPaint.color} and
 * {@code barWidth}, a number of dp.
 */
public class ResourceBarStyleBuilder extends ResourceStyleBuilder<BarStyle> {

    public ResourceBarStyleBuilder(Context context) {
        super(context);
    }

    @Override
    protected BarStyle build(Map<String, String> attributes) {
        String width = attributes.get("barWidth");
        return new BarStyle(color(attributes, "fillPaint.color", Color.BLACK),
                color(attributes, "borderPaint.color", Color.TRANSPARENT),
                width == null ? -1.0F : Float.parseFloat(width));
    }
}
