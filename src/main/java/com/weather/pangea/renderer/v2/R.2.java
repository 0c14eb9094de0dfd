/*
 * Holds a string resource identifier as a static integer constant.
 */
package com.weather.pangea.renderer.v2;

public final class R {

  private R() {}

  public static final class string {

    private string() {}

    public static final int jna_library_appname = 2131755239;
  }
}
