/*
 * Carries a device type code and the device and advertising identifiers between Android components
 * as a Parcelable.
 */
package com.valdara.android.radar.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable
{

   public @interface DeviceType {}
   public static final int PHONE = 1;
   public static final int TABLET = 2;
   private int deviceType;
   private String androidId;
   private String androidAdsId;

   public DeviceInfo() {}

   public DeviceInfo(int deviceType, String androidId, String androidAdsId)
   {
      this.deviceType = deviceType;
      this.androidId = androidId;
      this.androidAdsId = androidAdsId;
   }

   /**
    * Leaves androidAdsId null until setAndroidAdsId is called.
    */
   public DeviceInfo(int deviceType, String androidId)
   {
      this.deviceType = deviceType;
      this.androidId = androidId;
   }

   /**
    * Reads fields in the order writeToParcel writes them. Any type code other than PHONE becomes
    * TABLET, so the no-arg constructor's default of 0 arrives as 2.
    */
   protected DeviceInfo(Parcel in)
   {
      deviceType = in.readInt() == PHONE ? PHONE : TABLET;
      androidId = in.readString();
      androidAdsId = in.readString();
   }

   public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>()
   {
      @Override
      public DeviceInfo createFromParcel(Parcel in)
      {
         return new DeviceInfo(in);
      }

      @Override
      public DeviceInfo[] newArray(int size)
      {
         return new DeviceInfo[size];
      }
   };

   public int getDeviceType()
   {
      return deviceType;
   }

   public String getAndroidId()
   {
      return androidId;
   }

   public String getAndroidAdsId() { return androidAdsId; }

   public void setAndroidAdsId(final String androidAdsId) { this.androidAdsId = androidAdsId; }

   @Override
   public int describeContents()
   {
      return 0;
   }

   /**
    * The write order must match the Parcel constructor's read order, or fields would be read back
    * into the wrong slots.
    */
   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      dest.writeInt(deviceType);
      dest.writeString(androidId);
      dest.writeString(androidAdsId);
   }


}
