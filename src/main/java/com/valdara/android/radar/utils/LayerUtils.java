/*
 * Seeds and maintains the Realm-stored layer settings, where each top-level group holds ordered
 * sub-groups and each sub-group holds layer records with an enabled flag, opacity and option
 * defaults. createLayersStorageStructureIfNecessary inspects what is stored and wipes the groups
 * when there are too many, or when a non-paying user has a premium layer switched on. It then
 * rebuilds the groups from the five static presets if none remain, and otherwise only inserts a
 * missing HD_RADAR layer into the radar group. Presets are lazily filled LinkedHashMaps whose
 * insertion order fixes sub-group order. Layer ids take the form "groupId:ordinal", and
 * getParentType maps them back to their group.
 */
package com.valdara.android.radar.utils;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.app.layersettings.SubLayerGroupType;
import com.valdara.android.radar.billing.GoogleBillingManager;
import com.valdara.android.radar.data.realm.LayerGroupModelRealm;
import com.valdara.android.radar.data.realm.LayerModelRealm;
import com.valdara.android.radar.data.realm.SubLayerGroupModelRealm;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.layers.sublayers.SubLayerOptionUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class LayerUtils {

    private static final String TAG = LayerUtils.class.getSimpleName();

    /**
     * Each preset map is filled on first use by its getter, and its key order is the order in
     * which sub-groups are stored.
     */
    private static final LinkedHashMap<SubLayerGroupType, List<LayerType>> RADAR_LAYER_PRESET =
            new LinkedHashMap<>();
    private static final LinkedHashMap<SubLayerGroupType, List<LayerType>> WINTER_WEATHER_LAYER_PRESET =
            new LinkedHashMap<>();
    private static final LinkedHashMap<SubLayerGroupType, List<LayerType>> WIND_LAYER_PRESET =
            new LinkedHashMap<>();
    private static final LinkedHashMap<SubLayerGroupType, List<LayerType>> TEMPERATURE_LAYER_PRESET =
            new LinkedHashMap<>();
    private static final LinkedHashMap<SubLayerGroupType, List<LayerType>> TROPICAL_STORM_LAYER_PRESET =
            new LinkedHashMap<>();

    /**
     * Groups are created in this order. The fixed-size list is only returned by getPresets and
     * iterated, never modified.
     */
    private static final List<LayerGroupType> PRESETS = Arrays.asList(LayerGroupType.RADAR,
            LayerGroupType.WIND, LayerGroupType.TEMPERATURE, LayerGroupType.WINTER_WEATHER,
            LayerGroupType.TROPICAL_STORMS);

    /**
     * Must be called with an open Realm and outside any active transaction on it, since it begins
     * its own transactions. checkPremium turns on the wipe of enabled premium layers for users
     * without a purchase.
     */
    public static void createLayersStorageStructureIfNecessary(final Realm realm,
                                                               boolean checkPremium) {

        if (realm == null) {
            throw new IllegalArgumentException("Realm cannot be null");
        }

        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm cannot be closed");
        }

        LogUtils.d(TAG, "createLayersStorageStructureIfNecessary :: realm = " + realm);

        RealmResults<LayerGroupModelRealm> groupModelRealms = realm.where(LayerGroupModelRealm.class)
                .findAll();
        // The purchase state is queried on every call, even when checkPremium is false and the
        // result goes unused.
        boolean isPaidUser = new GoogleBillingManager(RadarApp.get()).isPurchased();
        boolean premiumLayersEnabled = false;
        // Scans every stored layer. Once the flag is set it stays true, and the breaks only
        // shorten the scan of the current group.
        if (checkPremium && !isPaidUser) {
            for (LayerGroupModelRealm groupModelRealm : groupModelRealms) {
                for (SubLayerGroupModelRealm subGroupModelRealm
                        : groupModelRealm.getSubLayerGroupModelRealms()) {
                    for (LayerModelRealm layerModelRealm : subGroupModelRealm.getLayers()) {
                        if (layerModelRealm.getLayerEnumType().isPremium()
                                && layerModelRealm.isLayerEnabled()) {
                            premiumLayersEnabled = true;
                            break;
                        }
                    }
                    if (premiumLayersEnabled) break;
                }
            }
        }

        // For example, if more groups are stored than LayerGroupType has constants, or one premium
        // layer is enabled for an unpaid user, all groups are deleted so that the defaults are
        // recreated.
        if (groupModelRealms.size() > LayerGroupType.values().length
                || premiumLayersEnabled) {
            realm.beginTransaction();
            // The results are live, so after the deletion they read as empty, and the rebuild
            // branch below runs in the same call.
            groupModelRealms.deleteAllFromRealm();
            realm.commitTransaction();
        }

        if (groupModelRealms.isEmpty()) {
            LogUtils.d(TAG, "createLayersStorageStructureIfNecessary :: realm = " + realm
                    + "; creating layers storage structure...");

            // One transaction covers copying all preset groups. The objects are built unmanaged
            // and persisted together by copyToRealmOrUpdate.
            realm.beginTransaction();

            List<LayerGroupType> presets = getPresets();

            List<LayerGroupModelRealm> list = new ArrayList<>();

            for (LayerGroupType layerGroupType : presets) {

                LayerGroupModelRealm layerGroupModelRealm = new LayerGroupModelRealm();

                // The group's id comes from the enum id, and getDefaultLayerModelRealm also uses
                // that id as the prefix of every layer id in the group.
                layerGroupModelRealm.setId(layerGroupType.getId());
                layerGroupModelRealm.setLayerType(layerGroupType.name());
                layerGroupModelRealm.setSubLayerGroupModelRealms(
                        getDefaultSubLayerGroups(layerGroupType));

                list.add(layerGroupModelRealm);
            }
            realm.copyToRealmOrUpdate(list);
            realm.commitTransaction();
            LogUtils.d(TAG, "createLayersStorageStructureIfNecessary :: realm = " + realm
                    + "; done creating layers storage structure");
        } else {
            LogUtils.d(TAG, "createLayersStorageStructureIfNecessary :: realm = " + realm
                    + "; skipping, layer storage structure already exists");
            LogUtils.d(TAG, "createLayersStorageStructureIfNecessary :: realm = " + realm
                    + "; checking presets state");

            // Migration path for existing data: only the RADAR group's NO_HEADING sub-group is
            // checked for an HD_RADAR layer.
            for (LayerGroupModelRealm layerGroupModelRealm : groupModelRealms) {
                LayerGroupType currentGroupType = layerGroupModelRealm.getLayerGroupType();

                if (LayerGroupType.RADAR == currentGroupType) {
                    for (SubLayerGroupModelRealm subLayerGroupModelRealm :
                            layerGroupModelRealm.getSubLayerGroupModelRealms()) {
                        if (SubLayerGroupType.NO_HEADING == subLayerGroupModelRealm.getSubLayerGroupType()) {
                            List<LayerModelRealm> modelRealms = subLayerGroupModelRealm.getLayers();
                            boolean needAddHdRadar = true;
                            for (LayerModelRealm realmTmp : modelRealms) {
                                if (LayerType.HD_RADAR == realmTmp.getLayerEnumType()) {
                                    needAddHdRadar = false;
                                    break;
                                }
                            }
                            if (needAddHdRadar) {
                                LogUtils.d(TAG, "createLayersStorageStructureIfNecessary :: realm = "
                                        + realm + "; adding " + LayerType.HD_RADAR
                                        + " layer to layer group " + currentGroupType);
                                // The list is managed, so inserting requires a write transaction,
                                // and each missing layer gets its own.
                                realm.beginTransaction();
                                // The layer is inserted at position 1, after the first layer, so
                                // the sub-group must already hold at least one layer. RADAR's
                                // defaults enable only RADAR, so the added HD_RADAR starts
                                // disabled.
                                modelRealms.add(1, getDefaultLayerModelRealm(currentGroupType, LayerType.HD_RADAR,
                                        enabledSubLayerListForPreset(currentGroupType).contains(LayerType.HD_RADAR)));
                                realm.copyToRealmOrUpdate(layerGroupModelRealm);
                                realm.commitTransaction();
                            }
                        }
                    }
                }
            }
        }
    }

    private static List<LayerGroupType> getPresets() {
        return PRESETS;
    }

    /**
     * Lists the layers switched on in a freshly built group, and every other preset layer starts
     * disabled. WIND matches no case, so all wind layers start off.
     */
    private static List<LayerType> enabledSubLayerListForPreset(LayerGroupType layerGroupType) {

        List<LayerType> enabledLayers = new ArrayList<>();

        switch (layerGroupType) {
            case RADAR:
                enabledLayers.add(LayerType.RADAR);
                break;
            case WINTER_WEATHER:
                enabledLayers.add(LayerType.SNOW_COVER);
                break;
            case TEMPERATURE:
                enabledLayers.add(LayerType.WEATHER_POINTS_TEMPERATURE);
                enabledLayers.add(LayerType.TEMPERATURE);
                break;
            case TROPICAL_STORMS:
                enabledLayers.add(LayerType.HURRICANE);
                break;
            default:
                break;
        }

        return enabledLayers;
    }
    /**
     * Selects the preset map for a group. A type outside the five presets throws, so PRESETS and
     * this switch must list the same groups.
     */
    private static LinkedHashMap<SubLayerGroupType, List<LayerType>> layerTypesForPreset(
            LayerGroupType type) {
        switch (type) {
            case RADAR:
                return getRadarLayerPreset();
            case WIND:
                return getWindLayerPreset();
            case TEMPERATURE:
                return getTemperatureLayerPreset();
            case TROPICAL_STORMS:
                return getTropicalStormLayerPreset();
            case WINTER_WEATHER:
                return getWinterWeatherLayerPreset();
            default:
                throw new IllegalArgumentException("No layer group found.");
        }
    }

    private static LinkedHashMap<SubLayerGroupType, List<LayerType>> getRadarLayerPreset() {
        // The map is filled only while empty, so later calls reuse the same map instance; the
        // lists inside are fixed-size or immutable.
        if (RADAR_LAYER_PRESET.size() == 0) {
            // Order within each list becomes the stored layer order within the sub-group.
            RADAR_LAYER_PRESET.put(SubLayerGroupType.NO_HEADING,
                    Arrays.asList(LayerType.RADAR, LayerType.RADAR_CLOUDS, LayerType.HD_RADAR,
                            LayerType.SATELLITE, LayerType.HD_SATELLITE));
            RADAR_LAYER_PRESET.put(SubLayerGroupType.PREMIUM_LAYERS,
                    Arrays.asList(LayerType.WATCHES_WARNINGS, LayerType.LIGHTNING, LayerType.STORM_TRACKS));

            RADAR_LAYER_PRESET.put(SubLayerGroupType.LOCAL_WEATHER_POINTS,
                    Arrays.asList(LayerType.WEATHER_POINTS_RAIN_ACCUMULATION,
                            LayerType.WEATHER_POINTS_RAIN_ACCUMULATION_FORECAST,
                            LayerType.WEATHER_POINTS_SNOWDEPTH));
            RADAR_LAYER_PRESET.put(SubLayerGroupType.OTHER, Collections.singletonList(LayerType.EARTHQUAKES));
        }

        return RADAR_LAYER_PRESET;
    }

    private static LinkedHashMap<SubLayerGroupType, List<LayerType>> getWindLayerPreset() {
        if (WIND_LAYER_PRESET.size() == 0) {
            WIND_LAYER_PRESET.put(SubLayerGroupType.PREMIUM_LAYERS,
                    Collections.singletonList(LayerType.WATCHES_WARNINGS));
            WIND_LAYER_PRESET.put(SubLayerGroupType.LAYERS,
                    Collections.singletonList(LayerType.WINDSPEED));
            WIND_LAYER_PRESET.put(SubLayerGroupType.LOCAL_WEATHER_POINTS,
                    Collections.singletonList(LayerType.WEATHER_POINTS_WIND_SPEED_DIRECTION));
        }

        return WIND_LAYER_PRESET;
    }

    private static LinkedHashMap<SubLayerGroupType, List<LayerType>> getTemperatureLayerPreset() {
        if (TEMPERATURE_LAYER_PRESET.size() == 0) {
            // Two layers start enabled here, WEATHER_POINTS_TEMPERATURE and TEMPERATURE; the other
            // four do not.
            TEMPERATURE_LAYER_PRESET.put(SubLayerGroupType.LOCAL_WEATHER_POINTS,
                    Arrays.asList(LayerType.WEATHER_POINTS_TEMPERATURE,
                            LayerType.WEATHER_POINTS_FEELSLIKE));
            TEMPERATURE_LAYER_PRESET.put(SubLayerGroupType.LAYERS,
                    Arrays.asList(LayerType.TEMPERATURE, LayerType.TEMPERATURE_CHANGE,
                            LayerType.FEELS_LIKE));
            TEMPERATURE_LAYER_PRESET.put(SubLayerGroupType.OTHER,
                    Collections.singletonList(LayerType.WATER_TEMPERATURE));
        }

        return TEMPERATURE_LAYER_PRESET;
    }

    private static LinkedHashMap<SubLayerGroupType, List<LayerType>> getTropicalStormLayerPreset() {
        if (TROPICAL_STORM_LAYER_PRESET.size() == 0) {
            // HURRICANE sits alone in NO_HEADING and is the only layer enabled by default for this
            // group.
            TROPICAL_STORM_LAYER_PRESET.put(SubLayerGroupType.NO_HEADING,
                    Collections.singletonList(LayerType.HURRICANE));
            TROPICAL_STORM_LAYER_PRESET.put(SubLayerGroupType.PREMIUM_LAYERS,
                    Arrays.asList(LayerType.LOCAL_STORM_REPORTS, LayerType.STORM_TRACKS,
                            LayerType.WATCHES_WARNINGS));
            TROPICAL_STORM_LAYER_PRESET.put(SubLayerGroupType.LAYERS,
                    Arrays.asList(LayerType.SATELLITE, LayerType.RADAR));
        }

        return TROPICAL_STORM_LAYER_PRESET;
    }

    private static LinkedHashMap<SubLayerGroupType, List<LayerType>> getWinterWeatherLayerPreset() {
        if (WINTER_WEATHER_LAYER_PRESET.size() == 0) {
            // SNOW_COVER in LAYERS is the only layer enabled by default for this group.
            WINTER_WEATHER_LAYER_PRESET.put(SubLayerGroupType.PREMIUM_LAYERS,
                    Arrays.asList(LayerType.WATCHES_WARNINGS, LayerType.LOCAL_STORM_REPORTS));
            WINTER_WEATHER_LAYER_PRESET.put(SubLayerGroupType.LAYERS,
                    Arrays.asList(LayerType.SNOW_FORECAST, LayerType.RADAR_CLOUDS,
                            LayerType.WINDSPEED, LayerType.SNOW_COVER,
                            LayerType.TEMPERATURE, LayerType.FEELS_LIKE,
                            LayerType.ROAD_WEATHER));
            WINTER_WEATHER_LAYER_PRESET.put(SubLayerGroupType.LOCAL_WEATHER_POINTS,
                    Arrays.asList(LayerType.WEATHER_POINTS_WIND_SPEED_DIRECTION,
                            LayerType.WEATHER_POINTS_SNOWDEPTH,
                            LayerType.WEATHER_POINTS_TEMPERATURE,
                            LayerType.WEATHER_POINTS_FEELSLIKE));
        }

        return WINTER_WEATHER_LAYER_PRESET;
    }

    /**
     * Creates one unmanaged, expanded sub-group per preset key, in insertion order. Each
     * sub-group's layers are built from the preset list and the group's default-enabled set.
     */
    private static RealmList<SubLayerGroupModelRealm> getDefaultSubLayerGroups(LayerGroupType type) {

        RealmList<SubLayerGroupModelRealm> groupModelRealms = new RealmList<>();

        LinkedHashMap<SubLayerGroupType, List<LayerType>> layerTypesForPreset =
                layerTypesForPreset(type);

        List<LayerType> enabledSubLayerList = enabledSubLayerListForPreset(type);

        for (SubLayerGroupType subLayerGroupType : layerTypesForPreset.keySet()) {

            SubLayerGroupModelRealm subLayerGroupModelRealm = new SubLayerGroupModelRealm();
            subLayerGroupModelRealm.setSubLayerGroupType(subLayerGroupType);
            subLayerGroupModelRealm.setCollapsed(false);
            subLayerGroupModelRealm.setLayers(getDefaultLayerModelRealmList(type,
                    layerTypesForPreset.get(subLayerGroupType), enabledSubLayerList));
            groupModelRealms.add(subLayerGroupModelRealm);
        }

        return groupModelRealms;
    }

    private static RealmList<LayerModelRealm> getDefaultLayerModelRealmList(LayerGroupType groupType,
                                                                            List<LayerType> layerTypesForPreset,
                                                                            List<LayerType> enabledLayerList) {

        RealmList<LayerModelRealm> layerModelRealms = new RealmList<>();

        // A layer is enabled when its type is in the group's default list. For RADAR, only the
        // RADAR layer is enabled and the other eleven preset layers are not.
        for (LayerType type : layerTypesForPreset) {

            boolean layerEnabled = enabledLayerList.contains(type);

            LayerModelRealm layerModelRealm = getDefaultLayerModelRealm(groupType, type, layerEnabled);

            layerModelRealms.add(layerModelRealm);
        }

        return layerModelRealms;
    }

    /**
     * Builds one unmanaged layer record. The id comes from the group id and the LayerType ordinal,
     * the opacity from the enum, the switch options from the group and type, and the checkable
     * options from the type alone.
     */
    private static LayerModelRealm getDefaultLayerModelRealm(LayerGroupType groupType,
                                                             LayerType type, boolean layerEnabled) {
        LayerModelRealm layerModelRealm = new LayerModelRealm();
        // Ids stay unique within a group because no preset lists a type twice, and the same type
        // in two groups differs by the group prefix. Reordering LayerType would change the
        // ordinals used for new ids.
        layerModelRealm.setId(getSubLayerId(groupType.getId(), type.ordinal()));
        layerModelRealm.setLayerType(type.name());
        layerModelRealm.setOpacity(type.getOpacity());
        layerModelRealm.setLayerSwitchOptions(SubLayerOptionUtils.getDefaultSwitchOptions(
                groupType, type));
        layerModelRealm.setLayerCheckableOptions(SubLayerOptionUtils.getDefaultCheckableOptions(type));
        layerModelRealm.setLayerEnabled(layerEnabled);
        return layerModelRealm;
    }

    private static String getSubLayerId(int layerGroupId, int layerIndexInGroup) {

        // For example, group id 3 and ordinal 7 give "3:7".
        return layerGroupId + ":" + layerIndexInGroup;
    }

    public static LayerGroupType getParentType(String subLayerId){
        // Takes the text before the first colon, so "3:7" yields 3. A non-numeric prefix throws
        // NumberFormatException, and a null id throws NullPointerException.
        String parentIdStr = subLayerId.split(":")[0];
        return LayerGroupType.valueOf(Integer.parseInt(parentIdStr));
    }

    private LayerUtils() {}
}
