/*
 * Custom view that draws one straight line between two points set from outside. The color comes
 * from a theme attribute and the stroke width from a dimension resource. setPoints stores the
 * endpoints and triggers a redraw, and passing nulls hides the line.
 */
package com.valdara.android.radar.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.twc.radar.R;
import com.valdara.android.radar.utils.AttrResolveUtils;

public class MarkerToCompactInfoLineView extends View {

    private Paint paint = new Paint();
    private PointF fromPoint;
    private PointF toPoint;

    public MarkerToCompactInfoLineView(Context context) {
        super(context);
        init(context);
    }

    public MarkerToCompactInfoLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarkerToCompactInfoLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MarkerToCompactInfoLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor calls this, so the paint color and width are set before the first draw.
     */
    private void init(Context context) {
        paint.setColor(AttrResolveUtils.resolveColor(context, R.attr.map_tapped_line_to_compact_view_color));
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.map_tapped_line_to_compact_view_width));
    }

    /**
     * Counts as hidden only when both ends are null; with just one end null nothing is drawn, yet
     * this still returns false.
     */
    public boolean isLineHidden() {
        return fromPoint == null && toPoint == null;
    }

    public void setPoints(PointF fromPoint, PointF toPoint) {
        this.fromPoint = fromPoint;
        this.toPoint = toPoint;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line needs both endpoints; if either is null, nothing is drawn.
        if (fromPoint != null && toPoint != null) {
            canvas.drawLine(fromPoint.x, fromPoint.y, toPoint.x, toPoint.y, paint);
        }
    }

}
