/*
 * Persists one map layer's settings in Realm, keyed by a string id: type name, enabled flag,
 * opacity, position, and two option sets stored as strings. The two static update overloads look
 * up stored layers by the SubLayers id inside a write transaction and copy state in through
 * fillFromSubLayers, while copyMapping copies the stored values back out to a SubLayers, parsing
 * the option strings. LayerGroupModelRealm also calls fillFromSubLayers for each layer of a group
 * during its own update. Getters and setters route through the realmGet$/realmSet$ methods.
 */
package com.valdara.android.radar.data.realm;

import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.layers.SubLayers;

import io.realm.LayerModelRealmRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class LayerModelRealm extends RealmObject implements LayerModelRealmRealmProxyInterface {

    private static final String TAG = LayerModelRealm.class.getSimpleName();

    /**
     * Matched against SubLayers.getId() by both update overloads.
     */
    @PrimaryKey
    private String id;

    /**
     * Name of a LayerType constant, converted back by getLayerEnumType; neither update path nor
     * fillFromSubLayers writes it, so it only changes through setLayerType.
     */
    private String layerType;

    private boolean layerEnabled;

    private float opacity;

    private int position;

    /**
     * Written from SubLayers.getLayerCheckableOptionsJson in fillFromSubLayers and parsed back by
     * SubLayers.getLayerCheckableOptionsList in copyMapping.
     */
    private String layerCheckableOptions;

    /**
     * Written from SubLayers.getLayerSwitchOptionsJson in fillFromSubLayers and parsed back by
     * SubLayers.getSwitchOptionsList in copyMapping.
     */
    private String layerSwitchOptions;

    public LayerModelRealm() {
        // managed proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Validates the realm like the list overload; a null sub layer only logs a warning and returns
     * before any transaction starts.
     */
    public static void update(Realm realm, SubLayers subLayer) {
        if (realm == null)
            throw new IllegalArgumentException("Realm cannot be null");

        if (realm.isClosed())
            throw new IllegalArgumentException("Realm cannot be closed");

        if (subLayer == null) {
            LogUtils.w(TAG, "update :: realm = " + realm + ", skipping su layer is null");
            return;
        }

        LogUtils.d(TAG, "update :: realm = " + realm + ", subLayer = " + subLayer);

        // Lookup and writes share one transaction; an id with no stored row is logged rather than
        // created, and the commit still runs.
        realm.beginTransaction();
        final LayerModelRealm layerModelRealm = realm.where(LayerModelRealm.class)
                .equalTo("id", subLayer.getId())
                .findFirst();

        if (layerModelRealm != null) {
            layerModelRealm.fillFromSubLayers(subLayer);
        } else {
            LogUtils.w(TAG, "update :: realm = " + realm + ", subLayer = " + subLayer + ", failed, given sub layer is not persisted");
        }
        realm.commitTransaction();
    }


    /**
     * Updates every sub layer under a single transaction and one commit; for three entries where
     * one id is not stored, two rows are filled, one warning is logged and one commit is made. A
     * null element fails on getId().
     */
    public static void update(Realm realm, List<SubLayers> subLayerList) {
        if (realm == null)
            throw new IllegalArgumentException("Realm cannot be null");

        if (realm.isClosed())
            throw new IllegalArgumentException("Realm cannot be closed");

        if (subLayerList == null) {
            LogUtils.w(TAG, "update :: realm = " + realm + ", skipping su layer list is null");
            return;
        }

        LogUtils.d(TAG, "update :: realm = " + realm + ", subLayerList = " + subLayerList);

        realm.beginTransaction();

        // Each element gets its own query by id; entries are independent, so a miss does not stop
        // the rest from being written.
        for (SubLayers subLayers : subLayerList) {
            final LayerModelRealm layerModelRealm = realm.where(LayerModelRealm.class)
                    .equalTo("id", subLayers.getId())
                    .findFirst();

            if (layerModelRealm != null) {
                layerModelRealm.fillFromSubLayers(subLayers);
            } else {
                LogUtils.w(TAG, "update :: realm = " + realm + ", subLayer = " + subLayers + ", failed, given sub layer is not persisted");
            }
        }

        realm.commitTransaction();
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public boolean isLayerEnabled() {
        return realmGet$layerEnabled();
    }

    public void setLayerEnabled(boolean layerEnabled) {
        realmSet$layerEnabled(layerEnabled);
    }

    public float getOpacity() {
        return realmGet$opacity();
    }

    public void setOpacity(float opacity) {
        realmSet$opacity(opacity);
    }

    public void setLayerType(String layerType) {
        realmSet$layerType(layerType);
    }

    /**
     * Throws from valueOf if the stored type string is null or names no LayerType constant.
     */
    public LayerType getLayerEnumType() {
        return LayerType.valueOf(getLayerType());
    }

    public String getLayerType() {
        return realmGet$layerType();
    }

    public int getPosition() {
        return realmGet$position();
    }

    public void setPosition(int position) {
        realmSet$position(position);
    }

    /**
     * Copies stored values out into the UI model, the reverse of fillFromSubLayers; id and layer
     * type are not copied, and the option strings are turned into lists by SubLayers' static
     * parsers.
     */
    public void copyMapping(SubLayers subLayers) {
        subLayers.setLayerEnabled(realmGet$layerEnabled());
        subLayers.setOpacity(realmGet$opacity());
        subLayers.setPosition(realmGet$position());
        subLayers.setLayerCheckableOptions(SubLayers.getLayerCheckableOptionsList(realmGet$layerCheckableOptions()));
        subLayers.setLayerSwitchOptions(SubLayers.getSwitchOptionsList(realmGet$layerSwitchOptions()));
    }

    public String getLayerCheckableOptions() {
        return realmGet$layerCheckableOptions();
    }

    public void setLayerCheckableOptions(String layerCheckableOptions) {
        realmSet$layerCheckableOptions(layerCheckableOptions);
    }

    public String getLayerSwitchOptions() {
        return realmGet$layerSwitchOptions();
    }

    public void setLayerSwitchOptions(String layerSwitchOptions) {
        realmSet$layerSwitchOptions(layerSwitchOptions);
    }

    /**
     * Writes managed fields, so on a managed object it must run inside a write transaction, as
     * both update overloads and LayerGroupModelRealm's fill step provide. Id and type are left as
     * they are, so a row keeps its identity while its settings follow the UI.
     */
    public void fillFromSubLayers(SubLayers subLayers) {
        setLayerEnabled(subLayers.isLayerEnabled());
        setOpacity(subLayers.getOpacity());
        setPosition(subLayers.getPosition());
        setLayerSwitchOptions(subLayers.getLayerSwitchOptionsJson());
        setLayerCheckableOptions(subLayers.getLayerCheckableOptionsJson());
    }

    /**
     * Plain field access; the getters and setters above reach the fields only through these
     * methods, which the implemented Realm proxy interface declares.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$layerCheckableOptions() {
        return layerCheckableOptions;
    }

    @Override
    public boolean realmGet$layerEnabled() {
        return layerEnabled;
    }

    @Override
    public String realmGet$layerSwitchOptions() {
        return layerSwitchOptions;
    }

    @Override
    public String realmGet$layerType() {
        return layerType;
    }

    @Override
    public float realmGet$opacity() {
        return opacity;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$layerCheckableOptions(String layerCheckableOptions) {
        this.layerCheckableOptions = layerCheckableOptions;
    }

    @Override
    public void realmSet$layerEnabled(boolean layerEnabled) {
        this.layerEnabled = layerEnabled;
    }

    @Override
    public void realmSet$layerSwitchOptions(String layerSwitchOptions) {
        this.layerSwitchOptions = layerSwitchOptions;
    }

    @Override
    public void realmSet$layerType(String layerType) {
        this.layerType = layerType;
    }

    @Override
    public void realmSet$opacity(float opacity) {
        this.opacity = opacity;
    }

    @Override
    public void realmSet$position(int position) {
        this.position = position;
    }
}
