/*
 * Turns one server legend model into a type 1 legend, the case LegendCache.init picks for type 1.
 * The constructor resolves the layer type and heading through LegendParser and builds one
 * icon-and-colors item per raw item, after which the object does not change. Equality and hashing
 * cover heading, layer type and the item list, so two legends built from the same data compare
 * equal.
 */
package com.valdara.android.radar.ui.legends;

import com.valdara.android.radar.app.layersettings.LayerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Type 1 legend: items with an icon and colors
 */
public class LegendType1 implements BaseLegend {

    private final int heading;
    private final List<BaseLegendItem> legendItems; // can be type 1 item

    private final LayerType layerType;

    public LegendType1(LegendModel legendModel) {
        // A layer type string missing from the parser's map yields null here rather than an error;
        // equals and hashCode both allow for a null layer type.
        this.layerType = LegendParser.getLayerType(legendModel.getLayerType());
        // The heading key must be in the parser's heading map; a missing key makes unboxing the
        // null lookup result throw NullPointerException.
        this.heading = LegendParser.getHeadingResId(legendModel.getHeading());
        this.legendItems = new ArrayList<>();
        // The model's items list must not be null. Each label must be a mapped key, an unknown
        // icon key gives 0, and each color string goes through Color.parseColor, which throws on a
        // string it cannot parse.
        for (LegendModelItems legendModelItems : legendModel.getLegendModelItems()) {
            legendItems.add(new LegendItem(
                    LegendParser.getLegendItemLabel(legendModelItems.getLabel())
                    , LegendParser.getIconResId(legendModelItems.getIcon())
                    , LegendParser.getColors(legendModelItems.getColors()))
            );
        }
    }

    @Override
    public LayerType getLayerType() {
        return layerType;
    }

    @Override
    public int getHeading() {
        return heading;
    }

    @Override
    public List<BaseLegendItem> getLegendItems() {
        // Returns a read-only view, so callers cannot add or remove items, though the view still
        // reflects this legend's list.
        return Collections.unmodifiableList(legendItems);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LegendType1 that = (LegendType1) o;

        if (heading != that.heading) return false;
        if (layerType != that.layerType) return false;
        return legendItems != null ? legendItems.equals(that.legendItems) : that.legendItems == null;

    }

    @Override
    public int hashCode() {
        int result = layerType != null ? layerType.hashCode() : 0;
        result = 31 * result + heading;
        result = 31 * result + (legendItems != null ? legendItems.hashCode() : 0);
        return result;
    }


    /**
     * Type 1 legend item with an icon and a color list, without values or units
     */
    static public class LegendItem extends BaseLegendItem {
        private final int iconResId;
        private final List<Integer> colors;

        /**
         * @param label  label for this legend item
         * @param resId  icon resource id
         * @param colors color list
         */
        public LegendItem(int label, int resId, List<Integer> colors) {
            super(label);
            this.iconResId = resId;
            this.colors = colors;
        }

        /**
         * get icon id
         *
         * @return icon resource id
         */
        public int getIconResId() {
            return iconResId;
        }

        /**
         * get legend item color
         *
         * @return color list
         */
        public List<Integer> getColors() {
            return colors;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LegendItem that = (LegendItem) o;

            if (getLabel() != that.getLabel()) return false;
            if (iconResId != that.iconResId) return false;
            return colors.equals(that.colors);

        }

        @Override
        public int hashCode() {
            int result = getLabel();
            result = 31 * result + iconResId;
            // Example: label 5 and icon 7 give (5*31+7)*31 = 5022, plus the colors hash. Colors is
            // non-null when built by the enclosing constructor, since LegendParser.getColors
            // always returns a new list.
            result = 31 * result + colors.hashCode();
            return result;
        }

        @Override
        public
        @LegendItemType
        int getLegendItemType() {
            return LEGEND_TYPE1;
        }
    }
}
