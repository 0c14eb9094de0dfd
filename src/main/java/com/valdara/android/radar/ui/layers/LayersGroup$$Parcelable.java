/*
 * Wraps a LayersGroup so it can travel in an Android Parcel. Fields are written and read in one
 * fixed order: identity key, sublayer count and items, enabled flag, type name, group name, icon.
 * The IdentityCollection, which is also passed to SubLayerGroup$$Parcelable, lets an instance that
 * appears twice be written in full once and afterwards only by key. For that reason read has to
 * consume the parcel in exactly the order write produced it, and any field added to one side must
 * be added at the same position on the other.
 */
package com.valdara.android.radar.ui.layers;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.radar.app.layersettings.LayerGroupType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LayersGroup$$Parcelable implements Parcelable, ParcelWrapper<LayersGroup> {

  private LayersGroup layersGroup;

  public LayersGroup$$Parcelable(LayersGroup layersGroup) {
    this.layersGroup = layersGroup;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(layersGroup, parcel, flags, new IdentityCollection());
  }

  public static void write(LayersGroup layersGroup, Parcel parcel, int flags, IdentityCollection identityMap) {
    // An instance already in the map is written as nothing but its key. For example, a group
    // written twice into the same parcel takes one int the second time.
    int identity = identityMap.getKey(layersGroup);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(layersGroup));
      // A null list is written as -1 so read can tell it apart from an empty list, which is
      // written as 0.
      if (layersGroup.subLayerGroup == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(layersGroup.subLayerGroup.size());
        Iterator<SubLayerGroup> iterator = layersGroup.subLayerGroup.iterator();
        while (iterator.hasNext()) {
          SubLayerGroup$$Parcelable.write(iterator.next(), parcel, flags, identityMap);
        }
      }
      // The boolean is stored as an int, 1 or 0, and read back as true only for 1.
      parcel.writeInt(layersGroup.isEnabled ? 1 : 0);
      // The type is stored by enum constant name, with a null type written as a null string.
      parcel.writeString(layersGroup.type == null ? null : layersGroup.type.name());
      parcel.writeString(layersGroup.layerGroupName);
      parcel.writeInt(layersGroup.iconForPreset);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public LayersGroup getParcel() {
    return layersGroup;
  }

  /**
   * Android uses this creator to rebuild the wrapper, and every reconstruction starts with its own
   * empty IdentityCollection.
   */
  public static final Parcelable.Creator<LayersGroup$$Parcelable> CREATOR = new Parcelable.Creator<LayersGroup$$Parcelable>() {


    @Override
    public LayersGroup$$Parcelable createFromParcel(Parcel parcel) {
      return new LayersGroup$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public LayersGroup$$Parcelable[] newArray(int size) {
      return new LayersGroup$$Parcelable[size];
    }
  };

  public static LayersGroup read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already present refers either to a finished instance, which is returned shared, or to
    // one still being built, which throws.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (LayersGroup) identityMap.get(identity);
    }
    // A key is reserved and the still-empty group is stored under it before any field is read.
    int key = identityMap.reserve();
    LayersGroup layersGroup = new LayersGroup();
    identityMap.put(key, layersGroup);
    int size = parcel.readInt();
    // A size of -1 yields a null list and skips the loop. A size of 0 yields an empty list.
    List<SubLayerGroup> list = size < 0 ? null : new ArrayList<SubLayerGroup>(size);
    for (int i = 0; i < size; i++) {
      list.add(SubLayerGroup$$Parcelable.read(parcel, identityMap));
    }
    layersGroup.subLayerGroup = list;
    layersGroup.isEnabled = parcel.readInt() == 1;
    String typeName = parcel.readString();
    // Enum.valueOf throws IllegalArgumentException if the name matches no LayerGroupType constant.
    layersGroup.type = typeName == null ? null : (LayerGroupType) Enum.valueOf(LayerGroupType.class, typeName);
    layersGroup.layerGroupName = parcel.readString();
    layersGroup.iconForPreset = parcel.readInt();
    // The group is registered under the key read from the parcel, so later entries carrying that
    // key resolve to this same object.
    identityMap.put(identity, layersGroup);
    return layersGroup;
  }

}
