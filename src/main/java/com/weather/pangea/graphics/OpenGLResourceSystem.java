package com.weather.pangea.graphics;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns a native resource system instance.
 */
public class OpenGLResourceSystem {
  /**
   * Created in the constructor; the value stays the same after destroy.
   */
  final long handle;

  public OpenGLResourceSystem() {
    handle = nativeCreateInstance();
  }

  /**
   * Called after an OpenGL context has been lost.
   */
  public void recoverFromContextLoss() {
    nativeRecoverFromContextLoss(handle);
  }

  /**
   * Deletes the native instance. This method is safe to invoke multiple times. The destroy will be
   * invoked also as part of finalize.
   *
   * @see #finalize()
   */
  public void destroy() {
    // getAndSet lets only the first caller free the native instance.
    if (!wasDestroyed.getAndSet(true)) nativeDestroyInstance(handle);
  }

  @Override
  public void finalize() throws Throwable {
    // Frees the instance on collection if destroy was never called.
    destroy();
    super.finalize();
  }

  protected static native long nativeCreateInstance();

  protected static native void nativeDestroyInstance(long instancePtr);

  protected static native void nativeRecoverFromContextLoss(long instancePtr);

  private final AtomicBoolean wasDestroyed = new AtomicBoolean(false);
}
