package com.weather.pangea.renderer.v2;

/**
 * Resource ids used by the library.
 */
public final class R {

  private R() {} //Only static fields plz.

  public static final class string {

    private string() {} //Only static fields plz.

    public static final int jna_library_appname = 0x7f1000e7;

  }

}
