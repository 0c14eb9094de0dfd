/*
 * Maps a precipitation type string to SNOW, RAIN or UNKNOWN.
 */
package com.valdara.android.radar.data.turbo;

public enum  PrecipType {
  RAIN("rain"),
  SNOW("snow"),
  UNKNOWN("");

  private final String type;

  PrecipType(String type){
    this.type = type;
  }

  public static PrecipType valueOfType(String type){
    // Calling equals on the constant's string lets a null input fall through to UNKNOWN; matching
    // is case-sensitive, so "Snow" gives UNKNOWN.
    if (SNOW.type.equals(type))
      return SNOW;
    if (RAIN.type.equals(type))
      return RAIN;
    return UNKNOWN;
  }
}
