/*
 * Holds response metadata that Gson fills from the JSON keys named in each @SerializedName and
 * that Android can pass between components as a Parcelable. writeToParcel writes the seven fields
 * in a fixed order, and CREATOR reads them back in that same order into a new instance. Every
 * field is a boxed type, so a missing JSON key or a null value survives the round trip as null.
 */
package com.valdara.android.radar.data.global8notifications.headlines;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Metadata implements Parcelable {

  @SerializedName("language")
  @Expose
  private String language;
  @SerializedName("transaction_id")
  @Expose
  private String transactionId;
  @SerializedName("version")
  @Expose
  private String version;
  @SerializedName("latitude")
  @Expose
  private Float latitude;
  @SerializedName("longitude")
  @Expose
  private Float longitude;
  @SerializedName("expire_time_gmt")
  @Expose
  private Integer expireTimeGmt;
  @SerializedName("status_code")
  @Expose
  private Integer statusCode;

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public Float getLatitude() {
    return latitude;
  }

  public void setLatitude(Float latitude) {
    this.latitude = latitude;
  }

  public Float getLongitude() {
    return longitude;
  }

  public void setLongitude(Float longitude) {
    this.longitude = longitude;
  }

  public Integer getExpireTimeGmt() {
    return expireTimeGmt;
  }

  public void setExpireTimeGmt(Integer expireTimeGmt) {
    this.expireTimeGmt = expireTimeGmt;
  }

  public Integer getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(Integer statusCode) {
    this.statusCode = statusCode;
  }

  @Override
  public int describeContents() {
    // No field holds a file descriptor, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue puts a type tag before each value, which lets nulls and boxed Float and Integer
    // values through; this order must match the reads in createFromParcel exactly, or values land
    // in the wrong fields or the casts fail.
    dest.writeValue(language);
    dest.writeValue(transactionId);
    dest.writeValue(version);
    dest.writeValue(latitude);
    dest.writeValue(longitude);
    dest.writeValue(expireTimeGmt);
    dest.writeValue(statusCode);
  }

  public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {

    @Override
    public Metadata createFromParcel(Parcel in) {
      // Fields are assigned directly through the implicit no-argument constructor rather than
      // through the setters.
      Metadata m = new Metadata();
      // readValue relies on the type tag written by writeValue; a String or boxed number read
      // where another type is expected throws ClassCastException.
      m.language = (String) in.readValue(String.class.getClassLoader());
      m.transactionId = (String) in.readValue(String.class.getClassLoader());
      m.version = (String) in.readValue(String.class.getClassLoader());
      m.latitude = (Float) in.readValue(Float.class.getClassLoader());
      m.longitude = (Float) in.readValue(Float.class.getClassLoader());
      m.expireTimeGmt = (Integer) in.readValue(Integer.class.getClassLoader());
      m.statusCode = (Integer) in.readValue(Integer.class.getClassLoader());
      return m;
    }

    @Override
    public Metadata[] newArray(int size) {
      // Used when unparceling arrays of Metadata; every slot starts as null.
      return new Metadata[size];
    }
  };
}
