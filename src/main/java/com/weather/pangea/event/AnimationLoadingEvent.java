/*
 * Stateless signal; the private constructor makes INSTANCE the sole object.
 */
package com.weather.pangea.event;

public final class AnimationLoadingEvent {
  public static final AnimationLoadingEvent INSTANCE = new AnimationLoadingEvent();

  private AnimationLoadingEvent() {
  }
}
