/*
 * Holds one observation record decoded from JSON by Gson, which fills the private fields by
 * reflection using each @SerializedName key rather than calling the setters. Every field is a
 * boxed type, so a key missing from the JSON, or given as JSON null, leaves that field null, and
 * its getter returns null; callers must check before unboxing. The getters and setters only read
 * and write the fields, with no validation, conversion or cross-field checks, so an object built
 * by hand holds whatever values it is given.
 */
package com.valdara.android.radar.data.turbo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Observation data from vt1observation request.
 */
public class Vt1observation {

  @SerializedName("altimeter")
  @Expose
  private Float altimeter;

  @SerializedName("barometerChange")
  @Expose
  private Float barometerChange;

  /**
   * Integer fields accept a JSON number only if it has no fractional part: 3 or 3.0 decode, while
   * 3.5 makes Gson throw a JsonSyntaxException and the whole record fails to parse.
   */
  @SerializedName("barometerCode")
  @Expose
  private Integer barometerCode;

  @SerializedName("barometerTrend")
  @Expose
  private String barometerTrend;

  @SerializedName("dewPoint")
  @Expose
  private Integer dewPoint;

  @SerializedName("feelsLike")
  @Expose
  private Float feelsLike;

  @SerializedName("gust")
  @Expose
  private Float gust;

  @SerializedName("humidity")
  @Expose
  private Float humidity;

  @SerializedName("icon")
  @Expose
  private Integer icon;

  /**
   * Kept as the raw JSON string; nothing here parses it or checks it as a time.
   */
  @SerializedName("observationTime")
  @Expose
  private String observationTime;

  @SerializedName("phrase")
  @Expose
  private String phrase;

  @SerializedName("precip24Hour")
  @Expose
  private Float precip24Hour;

  @SerializedName("snowDepth")
  @Expose
  private Float snowDepth;

  /**
   * Double, unlike most numeric fields here, which are Float, so this value keeps about 15 to 16
   * significant digits rather than about 7.
   */
  @SerializedName("temperature")
  @Expose
  private Double temperature;

  @SerializedName("temperatureMaxSince7am")
  @Expose
  private Double temperatureMaxSince7am;

  @SerializedName("uvDescription")
  @Expose
  private String uvDescription;

  @SerializedName("uvIndex")
  @Expose
  private Integer uvIndex;

  @SerializedName("visibility")
  @Expose
  private Float visibility;

  /**
   * The compass text and windDirDegrees are stored independently; nothing keeps the two consistent
   * with each other.
   */
  @SerializedName("windDirCompass")
  @Expose
  private String windDirCompass;

  @SerializedName("windDirDegrees")
  @Expose
  private Integer windDirDegrees;

  @SerializedName("windSpeed")
  @Expose
  private Float windSpeed;

  public Float getAltimeter() {
    return altimeter;
  }

  public Float getBarometerChange() {
    return barometerChange;
  }

  public Integer getBarometerCode() {
    return barometerCode;
  }

  public String getBarometerTrend() {
    return barometerTrend;
  }

  public Integer getDewPoint() {
    return dewPoint;
  }

  public Float getFeelsLike() {
    return feelsLike;
  }

  public Float getGust() {
    return gust;
  }

  public Float getHumidity() {
    return humidity;
  }

  public Integer getIcon() {
    return icon;
  }

  public String getObservationTime() {
    return observationTime;
  }

  public String getPhrase() {
    return phrase;
  }

  public Float getPrecip24Hour() {
    return precip24Hour;
  }

  public Float getSnowDepth() {
    return snowDepth;
  }

  /**
   * Returns null when the JSON omitted the key, so assigning the result to a primitive double
   * without a check throws NullPointerException.
   */
  public Double getTemperature() {
    return temperature;
  }

  public Double getTemperatureMaxSince7am() {
    return temperatureMaxSince7am;
  }

  public String getUvDescription() {
    return uvDescription;
  }

  public Integer getUvIndex() {
    return uvIndex;
  }

  public Float getVisibility() {
    return visibility;
  }

  public String getWindDirCompass() {
    return windDirCompass;
  }

  /**
   * Because this getter's field is an Integer, a fractional degree value in the JSON fails parsing
   * in the same way as barometerCode.
   */
  public Integer getWindDirDegrees() {
    return windDirDegrees;
  }

  public Float getWindSpeed() {
    return windSpeed;
  }

  /**
   * Setters store the value as given, including null, with no range check; Gson does not call them
   * during parsing.
   */
  public void setAltimeter(Float altimeter) {
    this.altimeter = altimeter;
  }

  public void setBarometerChange(Float barometerChange) {
    this.barometerChange = barometerChange;
  }

  public void setBarometerCode(Integer barometerCode) {
    this.barometerCode = barometerCode;
  }

  public void setBarometerTrend(String barometerTrend) {
    this.barometerTrend = barometerTrend;
  }

  public void setDewPoint(Integer dewPoint) {
    this.dewPoint = dewPoint;
  }

  public void setFeelsLike(Float feelsLike) {
    this.feelsLike = feelsLike;
  }

  public void setGust(Float gust) {
    this.gust = gust;
  }

  public void setHumidity(Float humidity) {
    this.humidity = humidity;
  }

  public void setIcon(Integer icon) {
    this.icon = icon;
  }

  public void setObservationTime(String observationTime) {
    this.observationTime = observationTime;
  }

  public void setPhrase(String phrase) {
    this.phrase = phrase;
  }

  public void setPrecip24Hour(Float precip24Hour) {
    this.precip24Hour = precip24Hour;
  }

  public void setSnowDepth(Float snowDepth) {
    this.snowDepth = snowDepth;
  }

  public void setTemperature(Double temperature) {
    this.temperature = temperature;
  }

  public void setTemperatureMaxSince7am(Double temperatureMaxSince7am) {
    this.temperatureMaxSince7am = temperatureMaxSince7am;
  }

  public void setUvDescription(String uvDescription) {
    this.uvDescription = uvDescription;
  }

  public void setUvIndex(Integer uvIndex) {
    this.uvIndex = uvIndex;
  }

  public void setVisibility(Float visibility) {
    this.visibility = visibility;
  }

  public void setWindDirCompass(String windDirCompass) {
    this.windDirCompass = windDirCompass;
  }

  public void setWindDirDegrees(Integer windDirDegrees) {
    this.windDirDegrees = windDirDegrees;
  }

  public void setWindSpeed(Float windSpeed) {
    this.windSpeed = windSpeed;
  }
}
