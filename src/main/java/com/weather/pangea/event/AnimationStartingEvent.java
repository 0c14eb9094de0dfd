package com.weather.pangea.event;

/**
 * Stateless singleton: use INSTANCE, because the private constructor allows no other instance.
 */
public final class AnimationStartingEvent {
  public static final AnimationStartingEvent INSTANCE = new AnimationStartingEvent();

  private AnimationStartingEvent() {
  }
}
