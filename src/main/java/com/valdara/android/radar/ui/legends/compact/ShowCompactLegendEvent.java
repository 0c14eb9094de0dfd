/*
 * Empty marker event that carries no data, so subscribers can tell it apart only by its type.
 */
package com.valdara.android.radar.ui.legends.compact;

public class ShowCompactLegendEvent {
  public ShowCompactLegendEvent() {
  }
}
