/*
 * Lets code outside this package create the package-private SettingsScreenModule; the class itself
 * cannot be instantiated.
 */
package com.valdara.android.radar.ui.settings;

public final class SettingsScreenModule_Proxy {
  private SettingsScreenModule_Proxy() {
  }

  public static SettingsScreenModule newInstance() {
    return new SettingsScreenModule();
  }
}
