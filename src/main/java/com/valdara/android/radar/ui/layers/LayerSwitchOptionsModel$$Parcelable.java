/*
 * Lets Android pass a LayerSwitchOptionsModel through a Parcel, writing its enum by constant name
 * and its boolean as 1 or 0. write gives each model an id in an identity collection, and a model
 * already seen is written as its id alone. read uses the same ids to hand back an instance it
 * already built, or to stop on a cycle. CREATOR starts read with a fresh collection and
 * writeToParcel starts write with one, so the order of fields in read must match write exactly.
 */
package com.valdara.android.radar.ui.layers;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LayerSwitchOptionsModel$$Parcelable implements Parcelable, ParcelWrapper<com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel> {

  /**
   * Android looks up this static field to rebuild the wrapper, and each call starts from an empty
   * identity collection.
   */
  public static final Parcelable.Creator<LayerSwitchOptionsModel$$Parcelable> CREATOR = new Parcelable.Creator<LayerSwitchOptionsModel$$Parcelable>() {
    @Override
    public LayerSwitchOptionsModel$$Parcelable createFromParcel(Parcel parcel) {
      return new LayerSwitchOptionsModel$$Parcelable(LayerSwitchOptionsModel$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
    }

    @Override
    public LayerSwitchOptionsModel$$Parcelable[] newArray(int size) {
      return new LayerSwitchOptionsModel$$Parcelable[size];
    }
  };
  private com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel layerSwitchOptionsModel$$0;

  public LayerSwitchOptionsModel$$Parcelable(com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel layerSwitchOptionsModel$$2) {
    layerSwitchOptionsModel$$0 = layerSwitchOptionsModel$$2;
  }

  /**
   * Reads the id first. If the collection already holds it, that instance is returned, but an id
   * that is only reserved means the object is still being built, so it throws.
   */
  public static com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel read(Parcel parcel, org.parceler.IdentityCollection identityCollection) {
    int int$0 = parcel.readInt();
    if (identityCollection.containsKey(int$0)) {
      if (identityCollection.isReserved(int$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel) identityCollection.get(int$0);
    }

    // Reserves a slot and stores the new instance before its fields are read, so a nested
    // reference to it resolves instead of looping.
    int identity = identityCollection.reserve();
    com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel layerSwitchOptionsModel$$1 = new com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel();
    identityCollection.put(identity, layerSwitchOptionsModel$$1);
    String string$0 = parcel.readString();
    // A null string restores a null itemName. Any other string must match a constant, or
    // Enum.valueOf throws IllegalArgumentException.
    layerSwitchOptionsModel$$1.itemName = string$0 == null ? null : (com.valdara.android.radar.ui.layers.sublayers.LayerSwitchOptionTypes) Enum.valueOf(com.valdara.android.radar.ui.layers.sublayers.LayerSwitchOptionTypes.class, string$0);
    // Any int other than 1 reads as false.
    layerSwitchOptionsModel$$1.value = parcel.readInt() == 1;
    // Maps the id read from the stream to the instance, so later entries with that id return it.
    identityCollection.put(int$0, layerSwitchOptionsModel$$1);
    return layerSwitchOptionsModel$$1;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(layerSwitchOptionsModel$$0, parcel, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel layerSwitchOptionsModel$$2, Parcel parcel, int flags, org.parceler.IdentityCollection identityCollection) {
    // getKey gives -1 for a model not yet written into this collection.
    int identity = identityCollection.getKey(layerSwitchOptionsModel$$2);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns a new id, which is written ahead of the fields to match the readInt at the
      // start of read.
      parcel.writeInt(identityCollection.put(layerSwitchOptionsModel$$2));
      com.valdara.android.radar.ui.layers.sublayers.LayerSwitchOptionTypes value$0 = layerSwitchOptionsModel$$2.itemName;
      parcel.writeString(value$0 == null ? null : value$0.name());
      parcel.writeInt(layerSwitchOptionsModel$$2.value ? 1 : 0);
    }
  }

  @Override
  public com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel getParcel() {
    return layerSwitchOptionsModel$$0;
  }

}
