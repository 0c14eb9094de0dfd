/*
 * Turns a SubLayerGroup into an Android Parcelable and back, writing its fields in a fixed order:
 * an identity int, the group type name, the collapsed flag, the layer list (count, then each
 * SubLayers through SubLayers$$Parcelable), and the enabled flag. An IdentityCollection passed
 * down through the nested write and read calls gives each object an int key. An object met a
 * second time is written as its key alone and read back as the same instance. read must consume
 * values in exactly the order write produces them, or every later field is misread.
 */
package com.valdara.android.radar.ui.layers;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.radar.app.layersettings.SubLayerGroupType;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SubLayerGroup$$Parcelable implements Parcelable, ParcelWrapper<SubLayerGroup> {

  private SubLayerGroup subLayerGroup;

  public SubLayerGroup$$Parcelable(SubLayerGroup subLayerGroup) {
    this.subLayerGroup = subLayerGroup;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(subLayerGroup, parcel, flags, new IdentityCollection());
  }

  public static void write(SubLayerGroup group, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(group);
    // Already written within this parcel: only its key goes out, and read hands back the instance
    // it stored under that key.
    if (identity != -1) {
      parcel.writeInt(identity);
    }  else {
      identity = identityMap.put(group);
      parcel.writeInt(identity);
      SubLayerGroupType subLayerGroupType = group.subLayerGroupType;
      // The enum goes out by constant name, and null as a null string. On read, Enum.valueOf
      // throws if the name matches no SubLayerGroupType constant.
      parcel.writeString(subLayerGroupType == null ? null : subLayerGroupType.name());
      parcel.writeInt(group.isCollapsed ? 1 : 0);
      // A count of -1 marks a null list, so read can tell it apart from an empty list, which
      // writes 0.
      if (group.layers == null) {
        parcel.writeInt(-1);
      }  else {
        parcel.writeInt(group.layers.size());
        for (SubLayers subLayers : group.layers) {
          SubLayers$$Parcelable.write(subLayers, parcel, flags, identityMap);
        }
      }
      parcel.writeInt(group.enabled ? 1 : 0);
    }
  }

  @Override
  public SubLayerGroup getParcel() {
    return subLayerGroup;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<SubLayerGroup$$Parcelable> CREATOR = new Creator<SubLayerGroup$$Parcelable>() {
    @Override
    public SubLayerGroup$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level unparcel starts a fresh IdentityCollection, so shared identities only hold
      // within one parcel.
      return new SubLayerGroup$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public SubLayerGroup$$Parcelable[] newArray(int size) {
      return new SubLayerGroup$$Parcelable[size];
    }
  };

  public static SubLayerGroup read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key that is known but still only reserved means its object is not finished, so the
      // exception stops the read instead of returning a half-built instance.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SubLayerGroup) identityMap.get(identity);
    }
    // The empty group is registered before its nested layers are read, and is stored under the
    // parcel's own key only once every field is set.
    int reservation = identityMap.reserve();
    SubLayerGroup group = new SubLayerGroup();
    identityMap.put(reservation, group);
    String typeName = parcel.readString();
    group.subLayerGroupType = typeName == null ? null : (SubLayerGroupType) Enum.valueOf(SubLayerGroupType.class, typeName);
    group.isCollapsed = parcel.readInt() == 1;
    // A negative count, written for a null list, restores null; for example 2 reads two SubLayers
    // records in turn.
    int layersSize = parcel.readInt();
    ArrayList<SubLayers> layersList;
    if (layersSize < 0) {
      layersList = null;
    }  else {
      layersList = new ArrayList<SubLayers>(layersSize);
      for (int i = 0; i < layersSize; i++) {
        layersList.add(SubLayers$$Parcelable.read(parcel, identityMap));
      }
    }
    group.layers = layersList;
    group.enabled = parcel.readInt() == 1;
    identityMap.put(identity, group);
    return group;
  }
}
