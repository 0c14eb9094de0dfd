/*
 * Static entry point that creates the module through its package-private constructor.
 */
package com.valdara.android.radar.ui.sunrisesunset;

public final class SunriseSunsetViewModule_Proxy {
  private SunriseSunsetViewModule_Proxy() {  
  }

  public static SunriseSunsetViewModule newInstance() {  
    return new SunriseSunsetViewModule();
  }
}
