package com.valdara.android.radar.ui.legends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds to legend items raw data
 */

public class LegendModelItems {

    /**
     * Each entry goes through Color.parseColor, so it must be a color string that method accepts.
     * All three legend types read this list.
     */
    @SerializedName("colors")
    @Expose
    private List<String> colors = null;
    /**
     * Only type 1 items use it. An unmapped key gives icon id 0.
     */
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * Only type 2 items read values and units, and they are passed on as received.
     */
    @Expose
    @SerializedName("values")
    private List<String> values = null;
    @SerializedName("units")
    @Expose
    private String units;
    /**
     * A primitive, so it stays false when the key is absent.
     */
    @SerializedName("gravity")
    @Expose
    private boolean gravity;


    /**
     * @return the label key
     */
    public String getLabel() {
        return label;
    }


    /**
     * @return the icon key
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @return colors as string
     */
    public List<String> getColors() {
        return colors;
    }

    /**
     * @return the values
     */
    public List<String> getValues() {
        return values;
    }

    /**
     * @return the units
     */
    public String getUnits() {
        return units;
    }

    public boolean isGravity() {
        return gravity;
    }
}
