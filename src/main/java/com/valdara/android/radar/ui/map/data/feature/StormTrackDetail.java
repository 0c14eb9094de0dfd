/*
 * Describes one labelled row of storm track data. key selects the entry in a feature property map,
 * while title, description and units are set at construction. Only value changes afterwards,
 * through setValue, which StormTrackProcessor calls for every detail in its list on each process
 * call.
 */
package com.valdara.android.radar.ui.map.data.feature;

public final class StormTrackDetail {

    private final String title;

    private final String key;

    private final String description;

    /**
     * Null until a processor fills it. After that it holds either formatted text with units or the
     * no-data text.
     */
    private String value;

    private String units;

    /**
     * Takes key before title, unlike the order in which the fields are declared.
     */
    public StormTrackDetail(final String key, final String title,
                            final String description, final String units) {
        this.key = key;
        this.title = title;
        this.description = description;
        this.units = units;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnits() {
        return units;
    }

    @Override
    public String toString() {
        return "StormTrackDetail{" +
                "title='" + title + '\'' +
                ", key='" + key + '\'' +
                ", description='" + description + '\'' +
                ", value='" + value + '\'' +
                ", units='" + units + '\'' +
                '}';
    }

    /**
     * Includes the mutable value, so the same detail compares and hashes differently before and
     * after processing. Keep it out of hash-based collections while its value can change.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StormTrackDetail)) return false;

        StormTrackDetail that = (StormTrackDetail) obj;

        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        return units != null ? units.equals(that.units) : that.units == null;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (units != null ? units.hashCode() : 0);
        return result;
    }
}
