package com.weather.pangea.event;

/**
 * Stateless singleton: use INSTANCE, because the private constructor allows no other instance.
 */
public final class AnimationStoppingEvent {
  public static final AnimationStoppingEvent INSTANCE = new AnimationStoppingEvent();

  private AnimationStoppingEvent() {
  }
}
