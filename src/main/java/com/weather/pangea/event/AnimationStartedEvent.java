package com.weather.pangea.event;

/**
 * Stateless singleton: use INSTANCE, because the private constructor allows no other instance.
 */
public final class AnimationStartedEvent {
  public static final AnimationStartedEvent INSTANCE = new AnimationStartedEvent();

  private AnimationStartedEvent() {
  }
}
