/*
 * Persists a layer group in Realm, keyed by an int id, holding its type as a string and an ordered
 * list of sub-group records. The static methods take an open Realm: retrieveAll queries every
 * stored group, and update finds the stored group whose id matches the given LayersGroup's type id
 * and copies the UI model's state into it, position by position, inside one write transaction.
 * copyMapping goes the other way, handing each stored sub-group its counterpart in the UI model.
 * The public getters and setters route through the realmGet$/realmSet$ methods.
 */
package com.valdara.android.radar.data.realm;

import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.layers.LayersGroup;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;

import io.realm.LayerGroupModelRealmRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class LayerGroupModelRealm extends RealmObject implements LayerGroupModelRealmRealmProxyInterface {

    private static final String TAG = LayerGroupModelRealm.class.getSimpleName();

    /**
     * Matched against LayersGroup.getType().getId() in update; as the primary key it allows at
     * most one stored row per id.
     */
    @PrimaryKey
    private int id;

    /**
     * Holds the name of a LayerGroupType constant; getLayerGroupType converts it back with
     * valueOf, which throws if the stored text is null or names no constant.
     */
    private String layerGroupType;

    /**
     * Order matters here: sub-groups are paired with the UI model's sub-groups by index, not by
     * id, in both copyMapping and fillFromSubLayerGroup.
     */
    private RealmList<SubLayerGroupModelRealm> subLayerGroupModelRealms;

    /**
     * A Realm managed proxy subclass needs its object context injected at construction; a plain
     * unmanaged instance skips this.
     */
    public LayerGroupModelRealm() {
        // managed proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns a query result over every stored group; a null or closed realm throws
     * IllegalArgumentException before any query runs.
     */
    public static RealmResults<LayerGroupModelRealm> retrieveAll(Realm realm) {
        if (realm == null)
            throw new IllegalArgumentException("Realm cannot be null");

        if (realm.isClosed())
            throw new IllegalArgumentException("Realm cannot be closed");

        LogUtils.d(TAG, "retrieveAll :: realm = " + realm);

        final RealmResults<LayerGroupModelRealm> list = realm.where(LayerGroupModelRealm.class).findAll();

        return list;
    }

    public static void update(Realm realm, LayersGroup layersGroup) {
        if (realm == null)
            throw new IllegalArgumentException("Realm cannot be null");

        if (realm.isClosed())
            throw new IllegalArgumentException("Realm cannot be closed");

        if (layersGroup == null) {
            LogUtils.w(TAG, "update :: realm = " + realm + ", skipping layers group is null");
            return;
        }

        LogUtils.d(TAG, "update :: realm = " + realm + ", layersGroup = " + layersGroup);

        // The lookup and all field writes happen inside this transaction, since Realm rejects
        // changes to managed objects outside one; the commit runs whether or not a match was
        // found.
        realm.beginTransaction();
        final LayerGroupModelRealm groupModel = realm.where(LayerGroupModelRealm.class)
                .equalTo("id", layersGroup.getType().getId())
                .findFirst();

        if (groupModel != null) {
            groupModel.fillFromSubLayerGroup(layersGroup);
        } else {
            LogUtils.w(TAG, "update :: realm = " + realm + ", layersGroup = " + layersGroup + ", failed, given layers group is not persisted");
        }
        realm.commitTransaction();
    }


    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public LayerGroupType getLayerGroupType() {
        return LayerGroupType.valueOf(getLayerType());
    }

    public String getLayerType() {
        return realmGet$layerGroupType();
    }

    public void setLayerType(String layerType) {
        realmSet$layerGroupType(layerType);
    }

    /**
     * Passes each stored sub-group to its own copyMapping together with the UI sub-group at the
     * same index, so layersGroup must hold at least as many sub-groups as are stored, or get(j)
     * throws.
     */
    public void copyMapping(LayersGroup layersGroup) {
        final int subLayerGroupMappedLayers = realmGet$subLayerGroupModelRealms().size();
        final List<SubLayerGroup> subLayerGroupList = layersGroup.getSubLayerGroup();

        for (int j = 0; j < subLayerGroupMappedLayers; j++) {
            final SubLayerGroupModelRealm subLayerGroupModelRealm = realmGet$subLayerGroupModelRealms().get(j);

            subLayerGroupModelRealm.copyMapping(subLayerGroupList.get(j));
        }
    }

    public RealmList<SubLayerGroupModelRealm> getSubLayerGroupModelRealms() {
        return realmGet$subLayerGroupModelRealms();
    }

    public void setSubLayerGroupModelRealms(RealmList<SubLayerGroupModelRealm> subLayerGroupModelRealms) {
        realmSet$subLayerGroupModelRealms(subLayerGroupModelRealms);
    }

    /**
     * Loops over the source's sizes, so at both levels the stored lists must be at least as long
     * as the source's; for a LayersGroup with two sub-groups of three layers each, stored
     * sub-groups 0 and 1 take the enabled and collapsed flags, and stored layers 0 to 2 in each
     * are filled from the matching SubLayers. It must run inside a write transaction, as update
     * provides.
     */
    private void fillFromSubLayerGroup(LayersGroup layersGroup) {
        final List<SubLayerGroup> srcSubLayerGroupList = layersGroup.getSubLayerGroup();
        for (int i = 0; i < srcSubLayerGroupList.size(); i++) {
            final SubLayerGroupModelRealm dstSubLayerGroup = realmGet$subLayerGroupModelRealms().get(i);
            final SubLayerGroup srcSubLayerGroup = layersGroup.getSubLayerGroup().get(i);

            dstSubLayerGroup.setEnabled(srcSubLayerGroup.isEnabled());
            dstSubLayerGroup.setCollapsed(srcSubLayerGroup.isCollapsed());

            final List<SubLayers> srcSubLayersList = srcSubLayerGroup.getLayers();
            for (int j = 0; j < srcSubLayersList.size(); j++) {
                final LayerModelRealm dstLayerModelRealm = dstSubLayerGroup.getLayers().get(j);
                final SubLayers srcSubLayers = srcSubLayersList.get(j);

                dstLayerModelRealm.fillFromSubLayers(srcSubLayers);
            }
        }
    }

    /**
     * Plain field access; the getters and setters above reach the fields only through these
     * methods, which the implemented Realm proxy interface declares.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$layerGroupType() {
        return layerGroupType;
    }

    @Override
    public RealmList<SubLayerGroupModelRealm> realmGet$subLayerGroupModelRealms() {
        return subLayerGroupModelRealms;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$layerGroupType(String layerGroupType) {
        this.layerGroupType = layerGroupType;
    }

    /**
     * Accepts a raw RealmList, so the element type is not checked at this point.
     */
    @Override
    public void realmSet$subLayerGroupModelRealms(RealmList subLayerGroupModelRealms) {
        this.subLayerGroupModelRealms = subLayerGroupModelRealms;
    }
}
