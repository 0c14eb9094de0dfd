package com.valdara.android.radar;

/**
 * A chart with axes, grid lines and series that is drawn by a chart library.
 */
public interface Chart {

    /**
     * The grid lines a chart can show or hide.
     */
    enum GreedLineType {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Sets the visible y range, upper bound first, with a grid line every yAmount axis units.
     */
    void setYAxisPoints(Number fromY, Number toY, int yAmount);

    /**
     * Sets the visible x range, upper bound first, with a grid line every xAmount axis units.
     */
    void setXAxisPoints(Number fromX, Number toX, int xAmount);

    void updateAxisStyle(YAxisStyle yAxisStyle);

    void showAxis(YAxisType gravity);

    void hideAxis();

    void showGreedLine(GreedLineType type, LineStyle lineStyle);

    void hideGreedLine(GreedLineType type);

    void setPadding(float left, float top, float right, float bottom);

    /**
     * Removes every series added to the chart.
     */
    void clean();

    void redraw();
}
