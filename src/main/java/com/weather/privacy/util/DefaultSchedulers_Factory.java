/*
 * Supplies DefaultSchedulers for Dagger: create() always returns one shared factory, while get()
 * builds a new DefaultSchedulers on every call.
 */
package com.weather.privacy.util;

import dagger.internal.Factory;

public final class DefaultSchedulers_Factory implements Factory<DefaultSchedulers> {
  @Override
  public DefaultSchedulers get() {
    return newInstance();
  }

  public static DefaultSchedulers_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultSchedulers newInstance() {
    return new DefaultSchedulers();
  }

  /**
   * The holder class is loaded on the first create() call, giving lazy, thread-safe creation of
   * the single factory without locking.
   */
  private static final class InstanceHolder {
    private static final DefaultSchedulers_Factory INSTANCE = new DefaultSchedulers_Factory();
  }
}
