/*
 * Stateless signal; INSTANCE is the only object the private constructor allows.
 */
package com.weather.pangea.event;

public final class CameraMoveStartedEvent {
  public static final CameraMoveStartedEvent INSTANCE = new CameraMoveStartedEvent();

  private CameraMoveStartedEvent() {
  }
}
