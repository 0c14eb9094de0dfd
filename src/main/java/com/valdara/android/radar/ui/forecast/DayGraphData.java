/*
 * Holds one day's chart series (temperature, wind and precipitation points, plus the temperature
 * inflection positions) as copies. Setters reject null and store a new copy of the given list.
 * Getters return read-only views of the stored list, and the Number variants expose the same
 * Integer lists typed for the chart calls.
 */
package com.valdara.android.radar.ui.forecast;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represent a graph values for each day with handy methods for set and get elements.
 */
class DayGraphData {
    /**
     * Empty defaults let every getter return an empty list before any setter runs.
     */
    List<Integer> tempPoints = Collections.emptyList();
    List<Integer> windPoints = Collections.emptyList();
    List<Integer> precipPoints = Collections.emptyList();
    List<Integer> inflectionPointPositions = Collections.emptyList();

    List<Integer> getTempPoints() {
        return Collections.unmodifiableList(tempPoints);
    }

    /**
     * Each returned view wraps the list held at call time. A later setter installs a new copy, so
     * earlier views keep the old values.
     */
    List<Number> getTempNumbers() {
        return Collections.unmodifiableList(tempPoints);
    }

    void setTempPoints(List<Integer> tempPoints) {
        this.tempPoints = new ArrayList<>(Preconditions.checkNotNull(tempPoints, "tempPoints cannot be null"));
    }

    List<Integer> getWindPoints() {
        return Collections.unmodifiableList(windPoints);
    }

    List<Number> getWindNumbers() {
        return Collections.unmodifiableList(windPoints);
    }

    void setWindPoints(List<Integer> windPoints) {
        this.windPoints = new ArrayList<>(Preconditions.checkNotNull(windPoints, "windPoints cannot be null"));
    }

    List<Integer> getPrecipPoints() {
        return Collections.unmodifiableList(precipPoints);
    }

    List<Number> getPrecipNumbers() {
        return Collections.unmodifiableList(precipPoints);
    }

    void setPrecipPoints(List<Integer> precipPoints) {
        this.precipPoints = new ArrayList<>(Preconditions.checkNotNull(precipPoints, "precipPoints cannot be null"));
    }

    List<Integer> getInflectionPointPositions() {
        return Collections.unmodifiableList(inflectionPointPositions);
    }

    /**
     * These positions are passed alongside the temperature points to the high/low chart's line.
     */
    void setInflectionPointPositions(List<Integer> pointPositions) {
        inflectionPointPositions = new ArrayList<>(Preconditions.checkNotNull(pointPositions, "inflectionPointPositions cannot be null"));
    }
}
