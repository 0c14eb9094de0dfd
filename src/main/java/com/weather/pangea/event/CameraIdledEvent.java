/*
 * Stateless signal; a private constructor keeps INSTANCE the only object.
 */
package com.weather.pangea.event;

public final class CameraIdledEvent {
  public static final CameraIdledEvent INSTANCE = new CameraIdledEvent();

  private CameraIdledEvent() {
  }
}
