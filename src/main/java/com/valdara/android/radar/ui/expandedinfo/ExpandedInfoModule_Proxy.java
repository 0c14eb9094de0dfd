/*
 * Static helper that builds an ExpandedInfoModule through its no-argument constructor; it is never
 * instantiated itself.
 */
package com.valdara.android.radar.ui.expandedinfo;

public final class ExpandedInfoModule_Proxy {
  private ExpandedInfoModule_Proxy() {  
  }

  public static ExpandedInfoModule newInstance() {  
    return new ExpandedInfoModule();
  }
}
