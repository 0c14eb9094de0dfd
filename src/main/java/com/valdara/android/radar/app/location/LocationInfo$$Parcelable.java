/*
 * Converts a LocationInfo to and from an Android Parcel, one field at a time. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and pass it to the static write and read methods.
 * Other converters can call those methods with a shared collection. Each instance is written in
 * full only once, and later references to the same object are written as its integer key alone.
 * read must consume the fields in exactly the order that write emits them.
 */
package com.valdara.android.radar.app.location;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LocationInfo$$Parcelable implements Parcelable, ParcelWrapper<LocationInfo> {

	private LocationInfo locationInfo;

	public LocationInfo$$Parcelable(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(locationInfo, parcel, flags, new IdentityCollection());
	}

	public static void write(LocationInfo locationInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey returns -1 when this instance has not yet been written into the parcel; any other
		// value means only the key is written, and read resolves it to the object it already
		// built.
		int parcelableId = identityMap.getKey(locationInfo);
		if (parcelableId != -1) {
			parcel.writeInt(parcelableId);
		} else {
			// The new key is written before the fields, so read can register the instance under
			// that key before filling it.
			parcelableId = identityMap.put(locationInfo);
			parcel.writeInt(parcelableId);
			parcel.writeString(locationInfo.country);
			parcel.writeString(locationInfo.zipCode);
			parcel.writeString(locationInfo.city);
			parcel.writeDouble(locationInfo.latitude);
			parcel.writeInt(locationInfo.locationType);
			parcel.writeString(locationInfo.locKey);
			// The enum is stored by constant name, with null kept as a null string; renaming a
			// constant stops parcels written under the old name from being read back.
			parcel.writeString(locationInfo.type == null ? null : locationInfo.type.name());
			parcel.writeLong(locationInfo.timeStamp);
			parcel.writeString(locationInfo.stateName);
			parcel.writeString(locationInfo.countryCode);
			parcel.writeString(locationInfo.name);
			parcel.writeString(locationInfo.nickname);
			parcel.writeInt(locationInfo.id);
			parcel.writeInt(locationInfo.position);
			parcel.writeDouble(locationInfo.longitude);
			// The boolean is stored as the int 1 or 0.
			parcel.writeInt(locationInfo.isFavorite ? 1 : 0);
		}
	}

	@Override
	public LocationInfo getParcel() {
		return locationInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<LocationInfo$$Parcelable> CREATOR = new Parcelable.Creator<LocationInfo$$Parcelable>() {
		@Override
		public LocationInfo$$Parcelable createFromParcel(Parcel parcel) {
			return new LocationInfo$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public LocationInfo$$Parcelable[] newArray(int size) {
			return new LocationInfo$$Parcelable[size];
		}
	};

	public static LocationInfo read(Parcel parcel, IdentityCollection identityMap) {
		int parcelableId = parcel.readInt();
		// A known key means this object was already read earlier in the same parcel; a key that is
		// still only reserved means reading has looped back into an object whose construction has
		// not finished.
		if (identityMap.containsKey(parcelableId)) {
			if (identityMap.isReserved(parcelableId)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (LocationInfo) identityMap.get(parcelableId);
		}
		// The empty instance is stored under a reserved slot before its fields are read, and
		// stored again under the parcel's key once it is complete.
		int reservedId = identityMap.reserve();
		LocationInfo locationInfo = new LocationInfo();
		identityMap.put(reservedId, locationInfo);
		locationInfo.country = parcel.readString();
		locationInfo.zipCode = parcel.readString();
		locationInfo.city = parcel.readString();
		locationInfo.latitude = parcel.readDouble();
		locationInfo.locationType = parcel.readInt();
		locationInfo.locKey = parcel.readString();
		String type = parcel.readString();
		// Enum.valueOf throws IllegalArgumentException for a name with no matching constant.
		locationInfo.type = type == null ? null : Enum.valueOf(LocationInfo.Type.class, type);
		locationInfo.timeStamp = parcel.readLong();
		locationInfo.stateName = parcel.readString();
		locationInfo.countryCode = parcel.readString();
		locationInfo.name = parcel.readString();
		locationInfo.nickname = parcel.readString();
		locationInfo.id = parcel.readInt();
		locationInfo.position = parcel.readInt();
		locationInfo.longitude = parcel.readDouble();
		// Any stored value other than 1 reads back as false.
		locationInfo.isFavorite = parcel.readInt() == 1;
		identityMap.put(parcelableId, locationInfo);
		return locationInfo;
	}

}
