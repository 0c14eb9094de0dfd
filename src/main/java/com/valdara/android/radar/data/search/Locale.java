/*
 * Holds one Gson-mapped JSON object with string keys locale1 through locale4, each copied into the
 * like-named field and read or replaced through plain getters and setters.
 */
package com.valdara.android.radar.data.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Locale {

  @SerializedName("locale1")
  @Expose
  private String locale1;
  @SerializedName("locale2")
  @Expose
  private String locale2;
  @SerializedName("locale3")
  @Expose
  private String locale3;
  @SerializedName("locale4")
  @Expose
  private String locale4;

  /**
   * No args constructor for use in serialization
   *
   */
  public Locale() {
  }

  public String getLocale1() {
    return locale1;
  }

  public String getLocale2() {
    return locale2;
  }

  public String getLocale3() {
    return locale3;
  }

  public String getLocale4() {
    return locale4;
  }

  public void setLocale1(String locale1) {
    this.locale1 = locale1;
  }

  public void setLocale2(String locale2) {
    this.locale2 = locale2;
  }

  public void setLocale3(String locale3) {
    this.locale3 = locale3;
  }

  public void setLocale4(String locale4) {
    this.locale4 = locale4;
  }
}
