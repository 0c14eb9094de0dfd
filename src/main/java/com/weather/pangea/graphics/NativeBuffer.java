package com.weather.pangea.graphics;

import androidx.annotation.VisibleForTesting;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Buffer that uses native memory.
 */
@NotThreadSafe
public class NativeBuffer {

  static {
    LibraryLoader.loadLibrary();
  }

  @VisibleForTesting
  static native ByteBuffer allocateBuffer(int capacity);

  @VisibleForTesting
  static native void deallocateBuffer(ByteBuffer buffer);

  private final ByteBuffer buffer;
  /**
   * compareAndSet ensures memory is freed once, even if destroy and finalize both run.
   */
  private final AtomicBoolean destroyed = new AtomicBoolean();

  private NativeBuffer(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  /**
   * Allocates a ByteBuffer that uses native memory.
   */
  public static NativeBuffer allocate(int capacity) {
    return new NativeBuffer(NativeBuffer.allocateBuffer(capacity));
  }

  /**
   * Destroys this NativeBuffer.  Its underlying buffer (and any views onto the buffer) must no
   * longer be used after destroy has been called.
   */
  public void destroy() {
    // Only the first call frees the memory; later calls, including from finalize, do nothing.
    if (destroyed.compareAndSet(false, true)) {
      deallocateBuffer(buffer);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    // Frees the native memory when the object is collected if the owner never called destroy.
    destroy();
    super.finalize();
  }

  /**
   * @return The underlying ByteBuffer.  Will throw IllegalStateException if this buffer has been
   *     destroyed.
   */
  public ByteBuffer getBuffer() {
    // Stops callers from getting memory that has already been freed.
    if (destroyed.get()) {
      throw new IllegalStateException("Cannot use buffer after it has been destroyed");
    }
    return buffer;
  }

  @Override
  public String toString() {
    return "NativeBuffer{" +
        "buffer=" + buffer +
        '}';
  }
}
