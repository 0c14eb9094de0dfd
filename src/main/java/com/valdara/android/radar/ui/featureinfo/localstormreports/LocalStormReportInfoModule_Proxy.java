/*
 * Creates the module through a static method. The private constructor keeps the class itself from
 * being instantiated.
 */
package com.valdara.android.radar.ui.featureinfo.localstormreports;

public final class LocalStormReportInfoModule_Proxy {
  private LocalStormReportInfoModule_Proxy() {}

  public static LocalStormReportInfoModule newInstance() {
    return new LocalStormReportInfoModule();
  }
}
