package com.valdara.android.radar;

import android.content.Context;
import android.graphics.Color;

import java.util.Map;

/**
 * Builds a {@link LineStyle} from {@code linePaint.color}, {@code linePaint.strokeWidth},
 * {@code fillPaint.color} and {@code round}. The line gets point labels when the XML sets
 * {@code pointLabelFormatter.hOffset} or {@code pointLabelFormatter.vOffset}.
 */
public class ResourceLineStyleBuilder extends ResourceStyleBuilder<LineStyle> {

    public ResourceLineStyleBuilder(Context context) {
        super(context);
    }

    @Override
    protected LineStyle build(Map<String, String> attributes) {
        PointLabelStyle pointLabelStyle = null;
        if (attributes.containsKey("pointLabelFormatter.hOffset") || attributes.containsKey("pointLabelFormatter.vOffset")) {
            pointLabelStyle = new PointLabelStyle(dimension(attributes, "pointLabelFormatter.hOffset", 0.0F),
                    dimension(attributes, "pointLabelFormatter.vOffset", 0.0F));
        }
        return new LineStyle(color(attributes, "linePaint.color", Color.BLACK),
                color(attributes, "fillPaint.color", null),
                dimension(attributes, "linePaint.strokeWidth", 1.0F),
                Boolean.parseBoolean(attributes.get("round")),
                pointLabelStyle);
    }
}
