/*
 * One segment of the sun graph held as parallel x and y lists, copied on construction and required
 * to be non-empty. setNowPoint records the current point. When that point falls outside a band
 * around the middle x, it is inserted into both lists near the start or the end, and
 * getMiddlePosition then steps back past that inserted index.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SunGraphDaySection {
    private final List<Integer> xValues;
    private final List<Double> yValues;
    private SunGraphPoint nowPoint;
    private int nowPointPosition;
    private boolean hasNowPointer;

    SunGraphDaySection(List<Integer> xValues, List<Double> yValues) {
        Preconditions.checkNotNull(xValues, "xValues cannot be null");
        Preconditions.checkArgument(!xValues.isEmpty(), "xValues cannot be empty");
        this.xValues = new ArrayList<>(xValues);
        Preconditions.checkNotNull(yValues, "yValues cannot be null");
        Preconditions.checkArgument(!yValues.isEmpty(), "yValues cannot be empty");
        this.yValues = new ArrayList<>(yValues);
    }

    List<Integer> getXValues() {
        return Collections.unmodifiableList(xValues);
    }

    List<Double> getYValues() {
        return Collections.unmodifiableList(yValues);
    }

    /**
     * unmodifiableList accepts a list of a subtype, so the Integer list is returned as a read-only
     * List<Number> without copying.
     */
    List<Number> getXNumbers() {
        return Collections.unmodifiableList(xValues);
    }

    List<Number> getYNumbers() {
        return Collections.unmodifiableList(yValues);
    }

    SunGraphPoint getNowPoint() {
        return nowPoint;
    }

    int getMiddlePosition() {
        int middlePositionInSection = 0;
        if (xValues.size() > 0) {
            // Size 5 gives round(2.0) = 2, and size 4 gives round(1.5) = 2; the result drops by
            // one if it equals nowPointPosition.
            middlePositionInSection = Math.round((xValues.size() - 1) / (float) 2);
            if (middlePositionInSection == nowPointPosition) {
                middlePositionInSection--;
            }
        }
        return middlePositionInSection;
    }

    int getSize() {
        return xValues.size();
    }

    boolean hasNowPointer() {
        return hasNowPointer;
    }

    boolean isPointInRange(SunGraphPoint point) {
        return point.getX() >= xValues.get(0) && point.getX() <= xValues.get(xValues.size() - 1);
    }

    void setNowPoint(SunGraphPoint nowPoint) {
        Preconditions.checkNotNull(nowPoint, "nowPoint cannot be null");
        this.nowPoint = nowPoint;
        this.hasNowPointer = true;

        // Example: x values 0,10,20,30,40 give sectionSize 10, middle x 20 and a band from 15 to
        // 25. A now x of 5 is inserted at index 1, a now x of 35 goes in at index 4 before the
        // last entry, and a now x of 20 is stored without insertion.
        int sectionSize = (xValues.get(xValues.size() - 1) - xValues.get(0)) / 4;
        int minX = xValues.get(getMiddlePosition()) - sectionSize / 2;
        int maxX = minX + sectionSize;

        if (nowPoint.getX() < minX) {
            nowPointPosition = 1;
            this.xValues.add(nowPointPosition, nowPoint.getX());
            this.yValues.add(nowPointPosition, nowPoint.getY());
        } else if (nowPoint.getX() > maxX) {
            nowPointPosition = this.xValues.size() - 1;
            this.xValues.add(nowPointPosition, nowPoint.getX());
            this.yValues.add(nowPointPosition, nowPoint.getY());
        }
    }
}
