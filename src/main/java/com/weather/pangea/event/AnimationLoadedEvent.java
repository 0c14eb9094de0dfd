/*
 * Stateless signal; the private constructor leaves INSTANCE as its only object.
 */
package com.weather.pangea.event;

public final class AnimationLoadedEvent {
  public static final AnimationLoadedEvent INSTANCE = new AnimationLoadedEvent();

  private AnimationLoadedEvent() {
  }
}
