package com.valdara.android.radar.data.fifteenminute;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a response metadata block. It is Parcelable so it can be passed through Bundles
 * and Intents. Every field is boxed or a String, so a key missing from the JSON stays null rather
 * than becoming zero.
 */
public class Metadata implements Parcelable
{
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
	private Double latitude;
	@SerializedName("longitude")
	@Expose
	private Double longitude;
	@SerializedName("units")
	@Expose
	private String units;
	@SerializedName("expire_time_gmt")
	@Expose
	private Long expireTimeGmt;
	@SerializedName("status_code")
	@Expose
	private Long statusCode;

	/**
	* 
	* @return
	*     The language
	*/
	public String getLanguage() {
		return language;
	}

	/**
	* 
	* @param language
	*     The language
	*/
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	* 
	* @return
	*     The transactionId
	*/
	public String getTransactionId() {
		return transactionId;
	}

	/**
	* 
	* @param transactionId
	*     The transaction_id
	*/
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	* 
	* @return
	*     The version
	*/
	public String getVersion() {
		return version;
	}

	/**
	* 
	* @param version
	*     The version
	*/
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	* 
	* @return
	*     The latitude
	*/
	public Double getLatitude() {
		return latitude;
	}

	/**
	* 
	* @param latitude
	*     The latitude
	*/
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	* 
	* @return
	*     The longitude
	*/
	public Double getLongitude() {
		return longitude;
	}

	/**
	* 
	* @param longitude
	*     The longitude
	*/
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	* 
	* @return
	*     The units
	*/
	public String getUnits() {
		return units;
	}

	/**
	* 
	* @param units
	*     The units
	*/
	public void setUnits(String units) {
		this.units = units;
	}

	/**
	* 
	* @return
	*     The expireTimeGmt
	*/
	public Long getExpireTimeGmt() {
		return expireTimeGmt;
	}

	/**
	* 
	* @param expireTimeGmt
	*     The expire_time_gmt
	*/
	public void setExpireTimeGmt(Long expireTimeGmt) {
		this.expireTimeGmt = expireTimeGmt;
	}

	/**
	* 
	* @return
	*     The statusCode
	*/
	public Long getStatusCode() {
		return statusCode;
	}

	/**
	* 
	* @param statusCode
	*     The status_code
	*/
	public void setStatusCode(Long statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Describe the kinds of special objects contained in this Parcelable's
	 * marshaled representation.
	 *
	 * @return a bitmask indicating the set of special object types marshaled by
	 * this Parcelable object instance.
	 */
	@Override
	public int describeContents() {
		// Only plain values are written and no file descriptors, so no special-content flags
		// apply.
		return 0;
	}

	/**
	 * Flatten this object in to a Parcel.
	 *
	 * @param dest  The Parcel in which the object should be written.
	 * @param flags Additional flags about how the object should be written.
	 *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The write order here is the wire format. createFromParcel must read the same fields in
		// the same order, or values land in the wrong fields and the casts there throw
		// ClassCastException. writeValue tags each value with its type, so null fields survive the
		// round trip.
		dest.writeValue(language);
		dest.writeValue(transactionId);
		dest.writeValue(version);
		dest.writeValue(latitude);
		dest.writeValue(longitude);
		dest.writeValue(units);
		dest.writeValue(expireTimeGmt);
		dest.writeValue(statusCode);
	}

	public static final Parcelable.Creator<Metadata> CREATOR = new Parcelable.Creator<Metadata>()
	{
		@Override
		public Metadata createFromParcel(Parcel source)
		{
			// Fields are assigned directly instead of through the setters, so nothing is validated
			// when the object is rebuilt.
			Metadata meta = new Metadata();

			// Reads mirror the write order in writeToParcel exactly. When adding a field, append
			// it at the same position in both methods.
			meta.language =(String) source.readValue(String.class.getClassLoader());
			meta.transactionId =(String) source.readValue(String.class.getClassLoader());
			meta.version =(String) source.readValue(String.class.getClassLoader());
			meta.latitude =(Double) source.readValue(Double.class.getClassLoader());
			meta.longitude =(Double) source.readValue(Double.class.getClassLoader());
			meta.units =(String) source.readValue(String.class.getClassLoader());
			meta.expireTimeGmt =(Long) source.readValue(Long.class.getClassLoader());
			meta.statusCode =(Long) source.readValue(Long.class.getClassLoader());

			return meta;
		}

		@Override
		public Metadata[] newArray(int size)
		{
			return new Metadata[size];
		}
	};
}
