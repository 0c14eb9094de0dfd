/*
 * Fills a fixed list of storm track detail rows from one feature property map. It wraps them,
 * together with direction, speed, type and coordinates, in a StormTrackInfo. The same
 * StormTrackDetail objects are reused and overwritten on every process call, so an earlier
 * result's rows show the newest map's values.
 */
package com.valdara.android.radar.ui.map.data.feature;

import com.valdara.android.radar.ui.layers.overlay.PropertiesUtil;

import java.util.List;
import java.util.Map;

public final class StormTrackProcessor {

    private static final String NO_DATA = "null";

    private final List<StormTrackDetail> stormTrackDetails;
    private final String noDataDoubleDash;

    private static final float DEFAULT_VELOCITY = 0f;
    private static final float DEFAULT_DIRECTION = 0f;

    private static final String KEY_STORM_TYPE = "storm_type";
    private static final String KEY_DIRECTION = "storm_dir";
    private static final String KEY_VELOCITY = "storm_speed";

    private static final int STORM_TYPE_UNDEFINED = -1;

    public StormTrackProcessor(final List<StormTrackDetail> stormTrackDetails,
                               final String noDataDoubleDash) {

        this.stormTrackDetails = stormTrackDetails;
        this.noDataDoubleDash = noDataDoubleDash;
    }

    @SuppressWarnings("SpellCheckingInspection")
    public StormTrackInfo process(Map<String, Object> detailsMap) {
        for (StormTrackDetail stormTrackDetail : stormTrackDetails) {
            // String.valueOf turns a missing key or null value into the text "null". Those, like a
            // literal "null" string, get the no-data text. Other values get their units appended,
            // so 12 with units mph gives "12 mph".
            final String value = String.valueOf(detailsMap.get(stormTrackDetail.getKey()));
            if (value.equals(NO_DATA)) {
                stormTrackDetail.setValue(noDataDoubleDash);
            } else {
                stormTrackDetail.setValue(value + " " + stormTrackDetail.getUnits());
            }

        }

        final StormTrackInfo stormTrackInfo = new StormTrackInfo(stormTrackDetails);

        // Direction and speed must be Double when present. Missing ones default to 0.
        final Object directionObj = detailsMap.get(KEY_DIRECTION);
        final float direction = directionObj != null ?
                                ((Double) directionObj).floatValue() :
                                DEFAULT_DIRECTION;

        stormTrackInfo.setDirection(direction);

        final Object velocityObj = detailsMap.get(KEY_VELOCITY);
        final float velocity = velocityObj != null ?
                               ((Double) velocityObj).floatValue() :
                               DEFAULT_VELOCITY;

        stormTrackInfo.setVelocity(velocity);

        // Storm type is read with STORM_TYPE_UNDEFINED (-1) as the default argument, which differs
        // from the 0 a fresh StormTrackInfo holds.
        final PropertiesUtil propertiesUtil = PropertiesUtil.INSTANCE;
        final int stormType = propertiesUtil.getInt(detailsMap, KEY_STORM_TYPE,
                                                    STORM_TYPE_UNDEFINED);

        stormTrackInfo.setStormType(stormType);

        stormTrackInfo.setLat(detailsMap.get("lat") != null ?
                (Double) detailsMap.get("lat") : null);

        stormTrackInfo.setLng(detailsMap.get("lng") != null ?
                (Double) detailsMap.get("lng") : null);

        return stormTrackInfo;
    }
}
