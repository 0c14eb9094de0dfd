package com.valdara.android.radar;

import android.content.Context;
import android.graphics.Color;

import java.util.Map;

/**
 * Builds a {@link PointerStyle}. A pointer is drawn as the formatter's vertex: a circle of
 * {@code vertexPaint.color} whose diameter is {@code vertexPaint.strokeWidth}, outlined in
 * {@code linePaint.color} {@code linePaint.strokeWidth} wide, with a shadow when {@code shadow} is
 * true.
 */
public class ResourcePointerStyleBuilder extends ResourceStyleBuilder<PointerStyle> {

    public ResourcePointerStyleBuilder(Context context) {
        super(context);
    }

    @Override
    protected PointerStyle build(Map<String, String> attributes) {
        return new PointerStyle(color(attributes, "vertexPaint.color", Color.BLACK),
                color(attributes, "linePaint.color", Color.TRANSPARENT),
                dimension(attributes, "linePaint.strokeWidth", 0.0F),
                dimension(attributes, "vertexPaint.strokeWidth", 0.0F) / 2,
                Boolean.parseBoolean(attributes.get("shadow")));
    }
}
