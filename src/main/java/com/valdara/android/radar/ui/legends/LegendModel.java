package com.valdara.android.radar.ui.legends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds to legend data from the server
 */

public class LegendModel {
    @SerializedName("heading")
    @Expose
    private String heading;
    /**
     * Stays null when "items" is absent. Every LegendType constructor loops over this list.
     */
    @SerializedName("items")
    @Expose
    private List<LegendModelItems> legendModelItems = null;
    /**
     * LegendCache maps 1, 2 and 3 to LegendType1, LegendType2 and LegendType3. Any other value
     * makes LegendCache.init throw.
     */
    @SerializedName("type")
    @Expose
    private int type;

    /**
     * Looked up through LegendParser.getLayerType, which gives null for an unmapped key.
     */
    @Expose
    @SerializedName("layerType")
    private String layerType;

    /**
     * @return the heading key
     */
    public String getHeading() {
        return heading;
    }

    /**
     * get legend item list
     *
     * @return {@link LegendModelItems}
     */
    public List<LegendModelItems> getLegendModelItems() {
        return legendModelItems;
    }

    /**
     * get type of legend
     *
     * @return legend type
     */
    public int getType() {
        return type;
    }

    /**
     * get layer type
     *
     * @return layer type
     */
    public String getLayerType() {
        return layerType;
    }


}
