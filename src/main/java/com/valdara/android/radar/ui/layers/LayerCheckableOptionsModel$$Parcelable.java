/*
 * Converts a LayerCheckableOptionsModel to and from an Android Parcel. write emits an identity key
 * and then, for a model not yet seen, the chosen value's enum name followed by the option list as
 * a count and names; read takes them back in that same order. One IdentityCollection per pass lets
 * a model met again be written as its key alone and restored as the same object. CREATOR rebuilds
 * the wrapper, and getParcel returns the wrapped model.
 */
package com.valdara.android.radar.ui.layers;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LayerCheckableOptionsModel$$Parcelable implements Parcelable, ParcelWrapper<com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel> {

	private com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel layerCheckableOptionsModel;

	public LayerCheckableOptionsModel$$Parcelable(com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel model) {
		layerCheckableOptionsModel = model;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel, int flags) {
		write(layerCheckableOptionsModel, parcel, flags, new org.parceler.IdentityCollection());
	}

	public static void write(com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel model, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
		// getKey gives -1 for a model not yet written in this pass; otherwise only its existing
		// key is written and the fields are skipped.
		int identity = identityMap.getKey(model);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// The new key is written before the fields so that read can register the object under
			// it.
			parcel.writeInt(identityMap.put(model));
			if (model.value == null) {
				// Enums are stored by name(), and null is written as a null string so read can
				// restore null.
				parcel.writeString(null);
			} else {
				parcel.writeString(model.value.name());
			}
			if (model.optionValues == null) {
				// -1 marks a null list, distinct from 0 for an empty one; a list of two options
				// writes 2 followed by two names.
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(model.optionValues.size());
				for (java.util.Iterator iterator = model.optionValues.iterator(); iterator.hasNext();) {
					com.valdara.android.radar.ui.layers.sublayers.LayerCheckableOptionTypes optionType = (com.valdara.android.radar.ui.layers.sublayers.LayerCheckableOptionTypes) iterator.next();
					if (optionType == null) {
						parcel.writeString(null);
					} else {
						parcel.writeString(optionType.name());
					}
				}
			}
		}
	}

	@Override
	public com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel getParcel() {
		return layerCheckableOptionsModel;
	}

	public static final android.os.Parcelable.Creator<com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel$$Parcelable>() {
		@Override
		public com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel$$Parcelable createFromParcel(android.os.Parcel parcel) {
			return new com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
		}

		@Override
		public com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel$$Parcelable[] newArray(int size) {
			return new com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel$$Parcelable[size];
		}
	};

	public static com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
		int identity = parcel.readInt();
		// A known key returns the earlier object, so references that were shared when written are
		// shared again after reading.
		if (identityMap.containsKey(identity)) {
			// A key that is still reserved belongs to an object whose fields are being read higher
			// up in this pass; meeting it means a cycle, and the read aborts.
			if (identityMap.isReserved(identity)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel) identityMap.get(identity);
		} else {
			// A key is reserved and the empty model stored under it before its fields are read.
			int reservedKey = identityMap.reserve();
			com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel model;
			model = new com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel();
			identityMap.put(reservedKey, model);
			String valueName = parcel.readString();
			// Enum.valueOf throws IllegalArgumentException if the name is not a constant of
			// LayerCheckableOptionTypes.
			model.value = valueName == null ? null : (com.valdara.android.radar.ui.layers.sublayers.LayerCheckableOptionTypes) Enum.valueOf(com.valdara.android.radar.ui.layers.sublayers.LayerCheckableOptionTypes.class, valueName);
			int size = parcel.readInt();
			java.util.ArrayList optionValues;
			// A negative count restores null, matching the -1 write uses for a null list.
			if (size < 0) {
				optionValues = null;
			} else {
				optionValues = new java.util.ArrayList(size);
				for (int index = 0; index < size; index++) {
					String optionName = parcel.readString();
					optionValues.add((optionName == null ? null : (com.valdara.android.radar.ui.layers.sublayers.LayerCheckableOptionTypes) Enum.valueOf(com.valdara.android.radar.ui.layers.sublayers.LayerCheckableOptionTypes.class, optionName)));
				}
			}
			model.optionValues = optionValues;
			// Registering under the key read from the parcel lets later occurrences of that key
			// resolve to this model.
			identityMap.put(identity, model);
			return model;
		}
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
}
