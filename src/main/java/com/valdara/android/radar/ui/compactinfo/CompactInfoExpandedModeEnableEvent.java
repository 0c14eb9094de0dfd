/*
 * Marker class with no fields; its package-private constructor limits creation to this package.
 */
package com.valdara.android.radar.ui.compactinfo;

public final class CompactInfoExpandedModeEnableEvent {

  CompactInfoExpandedModeEnableEvent(){
    //Nothing to do
  }

}
