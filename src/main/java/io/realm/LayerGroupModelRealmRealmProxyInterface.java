/*
 * Declares realmGet$ and realmSet$ accessor pairs for a layer group's int id, its type string and
 * its RealmList of linked sub-layer group models.
 */
package io.realm;

import com.valdara.android.radar.data.realm.SubLayerGroupModelRealm;

public interface LayerGroupModelRealmRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$layerGroupType();
    public void realmSet$layerGroupType(String value);
    public RealmList<SubLayerGroupModelRealm> realmGet$subLayerGroupModelRealms();
    public void realmSet$subLayerGroupModelRealms(RealmList<SubLayerGroupModelRealm> value);
}
