/*
 * Maps one Gson-parsed JSON object in which every key carries an array, so each field is a list:
 * strings for names and codes, floats for coordinates, and nested Locale objects for the locale
 * key. Gson fills the fields after calling the no-arg constructor. Afterwards the getters and
 * setters read and replace whole lists without copying them, so a caller holding a returned list
 * shares it with this object.
 */
package com.valdara.android.radar.data.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Location {

  /**
   * Every list starts null and stays null when its key is absent or null in the JSON, so callers
   * must check each getter's result before iterating.
   */
  @SerializedName("address")
  @Expose
  private List<String> address = null;
  @SerializedName("adminDistrict")
  @Expose
  private List<String> adminDistrict = null;
  @SerializedName("adminDistrictCode")
  @Expose
  private List<String> adminDistrictCode = null;
  @SerializedName("city")
  @Expose
  private List<String> city = null;
  @SerializedName("country")
  @Expose
  private List<String> country = null;
  @SerializedName("countryCode")
  @Expose
  private List<String> countryCode = null;
  @SerializedName("displayName")
  @Expose
  private List<String> displayName = null;
  /**
   * Float keeps about seven significant digits, so a coordinate like 47.6062095 is stored only to
   * within a few millionths of a degree, well under a metre.
   */
  @SerializedName("latitude")
  @Expose
  private List<Float> latitude = null;
  /**
   * Each element is parsed as this package's Locale class with its four string keys, not as
   * java.util.Locale, which is not imported.
   */
  @SerializedName("locale")
  @Expose
  private List<Locale> locale = null;
  @SerializedName("longitude")
  @Expose
  private List<Float> longitude = null;
  @SerializedName("neighborhood")
  @Expose
  private List<String> neighborhood = null;
  @SerializedName("placeId")
  @Expose
  private List<String> placeId = null;
  @SerializedName("postalCode")
  @Expose
  private List<String> postalCode = null;
  @SerializedName("postalKey")
  @Expose
  private List<String> postalKey = null;

  /**
   * No args constructor for use in serialization
   *
   */
  public Location() {
  }

  public List<String> getAddress() {
    return address;
  }

  public List<String> getAdminDistrict() {
    return adminDistrict;
  }

  public List<String> getAdminDistrictCode() {
    return adminDistrictCode;
  }

  public List<String> getCity() {
    return city;
  }

  public List<String> getCountry() {
    return country;
  }

  public List<String> getCountryCode() {
    return countryCode;
  }

  public List<String> getDisplayName() {
    return displayName;
  }

  public List<Float> getLatitude() {
    return latitude;
  }

  public List<Locale> getLocale() {
    return locale;
  }

  public List<Float> getLongitude() {
    return longitude;
  }

  public List<String> getNeighborhood() {
    return neighborhood;
  }

  public List<String> getPlaceId() {
    return placeId;
  }

  public List<String> getPostalCode() {
    return postalCode;
  }

  public List<String> getPostalKey() {
    return postalKey;
  }

  /**
   * Stores the given list itself, so later changes the caller makes to it show through the getter;
   * passing null clears the field.
   */
  public void setAddress(List<String> address) {
    this.address = address;
  }

  public void setAdminDistrict(List<String> adminDistrict) {
    this.adminDistrict = adminDistrict;
  }

  public void setAdminDistrictCode(List<String> adminDistrictCode) {
    this.adminDistrictCode = adminDistrictCode;
  }

  public void setCity(List<String> city) {
    this.city = city;
  }

  public void setCountry(List<String> country) {
    this.country = country;
  }

  public void setCountryCode(List<String> countryCode) {
    this.countryCode = countryCode;
  }

  public void setDisplayName(List<String> displayName) {
    this.displayName = displayName;
  }

  public void setLatitude(List<Float> latitude) {
    this.latitude = latitude;
  }

  public void setLocale(List<Locale> locale) {
    this.locale = locale;
  }

  public void setLongitude(List<Float> longitude) {
    this.longitude = longitude;
  }

  public void setNeighborhood(List<String> neighborhood) {
    this.neighborhood = neighborhood;
  }

  public void setPlaceId(List<String> placeId) {
    this.placeId = placeId;
  }

  public void setPostalCode(List<String> postalCode) {
    this.postalCode = postalCode;
  }

  public void setPostalKey(List<String> postalKey) {
    this.postalKey = postalKey;
  }

}
