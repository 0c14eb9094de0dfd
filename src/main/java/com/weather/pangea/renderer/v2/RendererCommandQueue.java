/*
 * Owns one native command queue, which is created in the constructor and passed by its
 * package-private handle to layer, palette and renderer calls that record commands. destroy frees
 * it at most once, and finalize calls it as a fallback.
 */
package com.weather.pangea.renderer.v2;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.util.concurrent.atomic.AtomicBoolean;

import static com.weather.pangea.renderer.v2.Bridge.checkError;

public class RendererCommandQueue {

  private final AtomicBoolean destroyed = new AtomicBoolean(false);
  /* package private */ final Pointer handle;

  public RendererCommandQueue() {
    final PointerByReference outputReference = new PointerByReference();
    final int errorCode = Bridge.INSTANCE.pangea_create_renderer_command_queue(outputReference);
    checkError(errorCode, "could not create a command queue");
    // The handle is assigned only after checkError returns for the creation call.
    this.handle = outputReference.getValue();
  }

  public void destroy() {
    if(!destroyed.getAndSet(true)) {
      // The native destroy takes a pointer to the handle.
      int errorCode = Bridge.INSTANCE.pangea_destroy_renderer_command_queue(new PointerByReference(handle));
      checkError(errorCode, "could not destroy the command queue");
    }
  }

  @Override
  protected void finalize() throws Throwable {
    this.destroy();
    super.finalize();
  }


}
