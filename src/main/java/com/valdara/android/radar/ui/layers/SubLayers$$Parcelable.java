/*
 * Turns a SubLayers into an Android Parcelable and back. Values go out in this order: identity
 * int, layer type name, checkable options (count, then each model), id, position, switch options
 * (count, then each model), opacity, enabled flag. For example, an instance with two checkable
 * options and null switch options writes its key, the type name, 2, two option records, the id,
 * the position, -1, the opacity and the flag. An IdentityCollection passed to the nested option
 * writers and readers lets a repeated object go out once as a key and come back as one instance.
 * read must follow write's order exactly.
 */
package com.valdara.android.radar.ui.layers;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.radar.app.layersettings.LayerType;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SubLayers$$Parcelable implements Parcelable, ParcelWrapper<SubLayers> {

  private SubLayers subLayers;

  public SubLayers$$Parcelable(SubLayers subLayers) {
    this.subLayers = subLayers;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per top-level write, so keys only refer to objects in this
    // parcel.
    write(subLayers, parcel, flags, new IdentityCollection());
  }

  public static void write(SubLayers layers, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(layers);
    // Seen before in this parcel, so only the key is written and no fields follow it.
    if (identity != -1) {
      parcel.writeInt(identity);
    }  else {
      identity = identityMap.put(layers);
      parcel.writeInt(identity);
      LayerType layerType = layers.layerType;
      // Stored by constant name; on read, Enum.valueOf throws if the name is no longer a LayerType
      // constant.
      parcel.writeString(layerType == null ? null : layerType.name());
      // -1 stands for a null list, 0 for an empty one, so null survives the round trip.
      if (layers.layerCheckableOptions == null) {
        parcel.writeInt(-1);
      }  else {
        parcel.writeInt(layers.layerCheckableOptions.size());
        for (LayerCheckableOptionsModel checkableOptionsModel : layers.layerCheckableOptions) {
          LayerCheckableOptionsModel$$Parcelable.write(checkableOptionsModel, parcel, flags, identityMap);
        }
      }
      parcel.writeString(layers.id);
      parcel.writeInt(layers.position);
      if (layers.layerSwitchOptions == null) {
        parcel.writeInt(-1);
      }  else {
        parcel.writeInt(layers.layerSwitchOptions.size());
        for (LayerSwitchOptionsModel switchOptionsModel : layers.layerSwitchOptions) {
          LayerSwitchOptionsModel$$Parcelable.write(switchOptionsModel, parcel, flags, identityMap);
        }
      }
      // Written as a float, so read must use readFloat at the same point.
      parcel.writeFloat(layers.opacity);
      parcel.writeInt(layers.layerEnabled ? 1 : 0);
    }
  }

  @Override
  public SubLayers getParcel() {
    return subLayers;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<SubLayers$$Parcelable> CREATOR = new Creator<SubLayers$$Parcelable>() {
    @Override
    public SubLayers$$Parcelable createFromParcel(Parcel parcel) {
      return new SubLayers$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public SubLayers$$Parcelable[] newArray(int size) {
      return new SubLayers$$Parcelable[size];
    }
  };

  public static SubLayers read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known key returns the stored instance; if that key is only reserved, the object is still
    // being built and reading stops with the exception.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SubLayers) identityMap.get(identity);
    }
    // The blank instance is registered before any nested option model is read, then stored under
    // the parcel's key once every field is filled.
    int reservation = identityMap.reserve();
    SubLayers layers = new SubLayers();
    identityMap.put(reservation, layers);
    String typeName = parcel.readString();
    layers.layerType = typeName == null ? null : (LayerType) Enum.valueOf(LayerType.class, typeName);
    int checkableOptionsSize = parcel.readInt();
    ArrayList<LayerCheckableOptionsModel> checkableOptions;
    // A negative count, written for a null list, gives back null rather than an empty list.
    if (checkableOptionsSize < 0) {
      checkableOptions = null;
    }  else {
      checkableOptions = new ArrayList<LayerCheckableOptionsModel>(checkableOptionsSize);
      for (int i = 0; i < checkableOptionsSize; i++) {
        checkableOptions.add(LayerCheckableOptionsModel$$Parcelable.read(parcel, identityMap));
      }
    }
    layers.layerCheckableOptions = checkableOptions;
    // The id and position sit between the two option lists, following write's order.
    layers.id = parcel.readString();
    layers.position = parcel.readInt();
    int switchOptionsSize = parcel.readInt();
    ArrayList<LayerSwitchOptionsModel> switchOptions;
    if (switchOptionsSize < 0) {
      switchOptions = null;
    }  else {
      switchOptions = new ArrayList<LayerSwitchOptionsModel>(switchOptionsSize);
      for (int i = 0; i < switchOptionsSize; i++) {
        switchOptions.add(LayerSwitchOptionsModel$$Parcelable.read(parcel, identityMap));
      }
    }
    layers.layerSwitchOptions = switchOptions;
    // Read as a float to match writeFloat.
    layers.opacity = parcel.readFloat();
    layers.layerEnabled = parcel.readInt() == 1;
    identityMap.put(identity, layers);
    return layers;
  }
}
