package com.valdara.android.radar;

import android.content.Context;
import android.graphics.Color;

import java.util.Map;

/**
 * Builds a {@link LineStyle} from {@code linePaint.color}, {@code linePaint.strokeWidth},
 * {@code fillPaint.color} and {@code round}. Its point labels sit {@code pointLabelFormatter.hOffset}
 * and {@code pointLabelFormatter.vOffset} away from their points.
 */
public class ResourceLineStyleBuilder extends ResourceStyleBuilder<LineStyle> {

    public ResourceLineStyleBuilder(Context context) {
        super(context);
    }

    @Override
    protected LineStyle build(Map<String, String> attributes) {
        PointLabelStyle pointLabelStyle = new PointLabelStyle(dimension(attributes, "pointLabelFormatter.hOffset", 0.0F),
                dimension(attributes, "pointLabelFormatter.vOffset", 0.0F));
        return new LineStyle(color(attributes, "linePaint.color", Color.BLACK),
                color(attributes, "fillPaint.color", null),
                dimension(attributes, "linePaint.strokeWidth", 1.0F),
                Boolean.parseBoolean(attributes.get("round")),
                pointLabelStyle);
    }
}
