/*
 * Builds the simplest legend, type 3, from one server legend model, as chosen by LegendCache.init
 * for type 3. Each raw item becomes a label with a parsed color list; any icon, values, units or
 * gravity in the model are ignored. The legend does not change after construction and compares by
 * heading, layer type and items.
 */
package com.valdara.android.radar.ui.legends;

import com.valdara.android.radar.app.layersettings.LayerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Type 3 legend: items with a label and a color list only
 */

public class LegendType3 implements BaseLegend {

    private final int heading;
    private final List<BaseLegendItem> legendItems;
    private final LayerType layerType;


    public LegendType3(LegendModel legendModel) {
        this.layerType = LegendParser.getLayerType(legendModel.getLayerType());
        // Heading and label keys must exist in the parser maps, since their lookups are unboxed
        // and a missing key throws NullPointerException; an unknown layer type just becomes null.
        this.heading = LegendParser.getHeadingResId(legendModel.getHeading());
        this.legendItems = new ArrayList<>();
        // The items list and each item's colors list must be non-null, and every color string must
        // be parseable by Color.parseColor.
        for (LegendModelItems legendModelItems : legendModel.getLegendModelItems()) {
            legendItems.add(new LegendItem(LegendParser.getLegendItemLabel(legendModelItems.getLabel())
                    , LegendParser.getColors(legendModelItems.getColors())));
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
        return Collections.unmodifiableList(legendItems);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LegendType3 that = (LegendType3) o;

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
     * default legend item for type 3
     */
    static public class LegendItem extends BaseLegendItem {

        private final List<Integer> colors;

        public LegendItem(int label, List<Integer> color) {
            super(label);
            this.colors = color;
        }


        /**
         * get legend item colors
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
            // Items built by the enclosing constructor always hold a non-null colors list, since
            // LegendParser.getColors returns a new one, and this comparison relies on that.
            return colors.equals(that.colors);

        }

        @Override
        public int hashCode() {
            int result = getLabel();
            // Example: label 3 gives 3*31 = 93, plus the colors list hash, which depends on each
            // color value and its order.
            result = 31 * result + colors.hashCode();
            return result;
        }

        @Override
        public @LegendItemType int getLegendItemType() {
            return LEGEND_TYPE3;
        }


    }


}
