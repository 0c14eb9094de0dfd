package com.weather.pangea.renderer.v2;

import com.sun.jna.Memory;

/**
 * JNA Memory whose native allocation can be released explicitly through disposeMemory(),
 * since Memory#dispose() is not accessible from outside.
 */
class DisposableMemory extends Memory {

  /**
   * See {@link Memory#Memory(long)}.
   * @param size number of bytes to allocate
   */
  DisposableMemory(long size) {
    super(size);
  }

  /**
   * See {@link Memory#dispose()}.
   */
  void disposeMemory() {
    // After this, neither mem nor any pointer shared from it may be read or passed to native code.
    super.dispose();
  }
}
