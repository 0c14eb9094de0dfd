package com.weather.pangea.event;

/**
 * Stateless singleton: use INSTANCE, because the private constructor allows no other instance.
 */
public final class AnimationStoppedEvent {
  public static final AnimationStoppedEvent INSTANCE = new AnimationStoppedEvent();

  private AnimationStoppedEvent() {
  }
}
