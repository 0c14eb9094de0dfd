/*
 * Holds the settings of one layer: id, LayerType, enabled flag, opacity, position, and two
 * optional lists of checkable and switch option models. newInstanceFromLayerModel builds one from
 * a LayerModelRealm, whose option lists arrive as JSON strings parsed with Gson, and the two Json
 * getters turn the lists back into strings. Instances sort by LayerType, and copy duplicates only
 * the scalar fields. With @Parcel, SubLayers$$Parcelable reads and writes the package-private
 * fields directly.
 */
package com.valdara.android.radar.ui.layers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weather.pangea.model.product.ProductIdentifier;
import com.valdara.android.radar.app.layersettings.LayerPosition;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.data.realm.LayerModelRealm;

import java.util.ArrayList;

import javax.annotation.CheckForNull;

import org.parceler.Parcel;

@Parcel
public class SubLayers implements Comparable<SubLayers> {
    String id;
    LayerType layerType;
    boolean layerEnabled;
    float opacity;
    int position;

    /**
     * Either list may be null; null and empty lists both become null JSON in the Json getters.
     */
    ArrayList<LayerCheckableOptionsModel> layerCheckableOptions;
    ArrayList<LayerSwitchOptionsModel> layerSwitchOptions;

    public SubLayers() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LayerType getLayerType() {
        return layerType;
    }

    public void setLayerType(LayerType layerType) {
        this.layerType = layerType;
    }

    public boolean isLayerEnabled() {
        return layerEnabled;
    }

    public void setLayerEnabled(boolean layerEnabled) {
        this.layerEnabled = layerEnabled;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @CheckForNull
    public ArrayList<LayerCheckableOptionsModel> getLayerCheckableOptions() {
        return layerCheckableOptions;
    }

    public void setLayerCheckableOptions(ArrayList<LayerCheckableOptionsModel> layerCheckableOptions) {
        this.layerCheckableOptions = layerCheckableOptions;
    }

    @CheckForNull
    public ArrayList<LayerSwitchOptionsModel> getLayerSwitchOptions() {
        return layerSwitchOptions;
    }

    public void setLayerSwitchOptions(ArrayList<LayerSwitchOptionsModel> layerSwitchOptions) {
        this.layerSwitchOptions = layerSwitchOptions;
    }

    /**
     * Needs a non-null layerType, or getLayerType() returns null and the call throws a
     * NullPointerException.
     */
    public ProductIdentifier getProductIdentifier() {
        return new ProductIdentifier(getLayerType().getProductIds());
    }

    /**
     * Despite the name it reads no model: the result has null id, type and lists, false enabled,
     * zero opacity and zero position.
     */
    public static SubLayers newInstanceFromLayerModel() {
        return new SubLayers();
    }

    public static SubLayers newInstanceFromLayerModel(LayerModelRealm layerModelRealm) {
        SubLayers newSubLayers = new SubLayers();
        newSubLayers.setId(layerModelRealm.getId());
        newSubLayers.setLayerEnabled(layerModelRealm.isLayerEnabled());
        newSubLayers.setLayerType(layerModelRealm.getLayerEnumType());
        newSubLayers.setOpacity(layerModelRealm.getOpacity());
        newSubLayers.setPosition(layerModelRealm.getPosition());
        // Null or empty option strings on the realm model leave the matching list null.
        newSubLayers.setLayerSwitchOptions(getSwitchOptionsList(layerModelRealm.getLayerSwitchOptions()));
        newSubLayers.setLayerCheckableOptions(getLayerCheckableOptionsList(layerModelRealm.getLayerCheckableOptions()));
        return newSubLayers;
    }

    @CheckForNull
    public static ArrayList<LayerSwitchOptionsModel> getSwitchOptionsList(String optionsJson) {
        // TextUtils.isEmpty is true for both null and "", so either returns null without calling
        // Gson.
        if (!TextUtils.isEmpty(optionsJson)) {
            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // LayerSwitchOptionsModel items rather than generic maps.
            return new Gson().fromJson(optionsJson, new TypeToken<ArrayList<LayerSwitchOptionsModel>>() {}.getType());
        }
        return null;
    }

    @CheckForNull
    public String getLayerSwitchOptionsJson() {
        // An empty list gives null, not "[]"; parsing that null gives back a null list, so an
        // empty list does not survive a round trip through JSON.
        if (layerSwitchOptions != null && !layerSwitchOptions.isEmpty()) {
            return new Gson().toJson(layerSwitchOptions);
        }
        return null;
    }

    @CheckForNull
    public static ArrayList<LayerCheckableOptionsModel> getLayerCheckableOptionsList(String optionsJson) {
        if (!TextUtils.isEmpty(optionsJson)) {
            return new Gson().fromJson(optionsJson, new TypeToken<ArrayList<LayerCheckableOptionsModel>>() {}.getType());
        }
        return null;
    }

    @CheckForNull
    public String getLayerCheckableOptionsJson() {
        // Same rule as the switch options: null or empty gives null.
        if (layerCheckableOptions != null && !layerCheckableOptions.isEmpty()) {
            return new Gson().toJson(layerCheckableOptions);
        }
        return null;
    }

    public LayerPosition getLayerPosition() {
        // Throws a NullPointerException when layerType is null.
        return layerType.getLayerPosition();
    }

    @Override
    public int compareTo(SubLayers another) {
        // Enum compareTo orders by declaration order in LayerType; id and position play no part,
        // and a null type on either side throws.
        return this.getLayerType().compareTo(another.getLayerType());
    }

    /**
     * The option lists are not copied, so the copy has null lists whatever this instance holds.
     */
    public SubLayers copy() {
        SubLayers copySubLayers = new SubLayers();
        copySubLayers.id = id;
        copySubLayers.layerType = layerType;
        copySubLayers.layerEnabled = layerEnabled;
        copySubLayers.opacity = opacity;
        copySubLayers.position = position;
        return copySubLayers;
    }

    @Override
    public String toString() {
        // The option lists are left out of the text.
        return "SubLayers{" +
                "id='" + id + '\'' +
                ", layerType=" + layerType +
                ", layerEnabled=" + layerEnabled +
                ", opacity=" + opacity +
                ", position=" + position +
                '}';
    }
}
