package com.valdara.android.radar.ui.legends;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Base class for legend items
 */
public abstract class BaseLegendItem {
    /**
     * label for legend item
     */
    private final int label;

    /**
     * @param label legend item label
     */
    public BaseLegendItem(int label) {
        this.label = label;
    }

    /**
     * get legend item label
     *
     * @return label
     */
    public int getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass, so items of different subclasses are never equal, even with the same
        // label.
        if (o == null || getClass() != o.getClass()) return false;

        BaseLegendItem that = (BaseLegendItem) o;

        if (label != that.label) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is just the label, which matches equals.
        int result = label;
        return result;
    }

    /**
     * For each legend item type
     */
    public abstract
    @LegendItemType
    int getLegendItemType();


    /**
     * Kept in source only, for checks at build time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LegendItemType {
    }

    /**
     * These match the values returned by the getLegendItemType implementations in LegendType1 to
     * LegendType3.
     */
    public static final int LEGEND_TYPE1 = 1;
    public static final int LEGEND_TYPE2 = 2;
    public static final int LEGEND_TYPE3 = 3;
}
