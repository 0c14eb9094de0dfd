/*
 * Builds a type 2 legend from one server legend model, the case LegendCache.init picks for type 2.
 * The constructor resolves layer type and heading through LegendParser, then makes one item per
 * raw item holding parsed colors, the raw values and units strings and the gravity flag. Nothing
 * changes after construction; equals and hashCode depend on heading, layer type and the items,
 * which in turn compare every field null-safely.
 */
package com.valdara.android.radar.ui.legends;

import com.valdara.android.radar.app.layersettings.LayerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Type 2 legend: items without icons, each with colors, values and units
 */

public class LegendType2 implements BaseLegend {

    private final int heading;
    private final List<BaseLegendItem> legendItems;

    private final LayerType layerType;

    /**
     * @param legendModel the model holds to all data which receives from server
     */
    public LegendType2(LegendModel legendModel) {
        this.layerType = LegendParser.getLayerType(legendModel.getLayerType());
        // Throws NullPointerException when the heading key has no entry in the parser map, because
        // the Integer lookup result is unboxed to int.
        this.heading = LegendParser.getHeadingResId(legendModel.getHeading());
        this.legendItems = new ArrayList<>();
        // Requires a non-null items list. Each label must be a mapped key and each colors list
        // must be present and parseable; values and units are stored exactly as received, with no
        // unit conversion or resource mapping in this class.
        for (LegendModelItems legendModelItems : legendModel.getLegendModelItems()) {
            legendItems.add(new LegendItem(
                    LegendParser.getLegendItemLabel(legendModelItems.getLabel())
                    , LegendParser.getColors(legendModelItems.getColors())
                    , legendModelItems.getValues()
                    , legendModelItems.getUnits()
                    , legendModelItems.isGravity())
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
        // Wraps the list in a new unmodifiable view on each call, so callers cannot add, remove or
        // replace items.
        return Collections.unmodifiableList(legendItems);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LegendType2 that = (LegendType2) o;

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
     * Type 2 legend item with colors, values, units and a gravity flag, without an icon
     */
    static public class LegendItem extends BaseLegendItem {

        private final List<Integer> colors;
        private final List<String> values;
        private final String units;
        private final boolean gravity;


        /**
         * @param label   label of legend item
         * @param color   color list
         * @param values  values list
         * @param units   units in which values are represent
         * @param gravity gravity flag from the server
         */
        public LegendItem(int label
                , List<Integer> color
                , List<String> values
                , String units
                , boolean gravity) {
            super(label);
            // The lists are stored without copying, so later changes made through any other
            // reference to them show through the getters.
            this.colors = color;
            this.units = units;
            this.values = values;
            this.gravity = gravity;
        }


        /**
         * get legend item color
         *
         * @return color int list
         */
        public List<Integer> getColors() {
            return colors;
        }

        /**
         * get values.
         *
         * @return value list
         */
        public List<String> getValues() {
            return values;
        }

        /**
         * get units of values
         *
         * @return units
         */
        public String getUnits() {
            return units;
        }

        /**
         * @return gravity flag
         */
        public boolean isGravity() {
            return gravity;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LegendItem that = (LegendItem) o;

            if (getLabel() != that.getLabel()) return false;
            if (gravity != that.gravity) return false;
            // Every reference field here may be null, since values and units come straight from
            // the parsed model, where they stay null when the server data leaves them out.
            if (colors != null ? !colors.equals(that.colors) : that.colors != null) return false;
            if (values != null ? !values.equals(that.values) : that.values != null) return false;
            return units != null ? units.equals(that.units) : that.units == null;

        }

        @Override
        public int hashCode() {
            int result = getLabel();
            result = 31 * result + (colors != null ? colors.hashCode() : 0);
            result = 31 * result + (values != null ? values.hashCode() : 0);
            result = 31 * result + (units != null ? units.hashCode() : 0);
            // Gravity adds 1 or 0 last; for example label 4 with colors, values and units all null
            // gives 4*31^4 = 3694084, plus 1 when gravity is true.
            result = 31 * result + (gravity ? 1 : 0);
            return result;
        }

        @Override
        public @LegendItemType int getLegendItemType() {
            return LEGEND_TYPE2;
        }
    }
}
