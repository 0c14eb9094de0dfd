package com.weather.pangea.graphics;

import androidx.annotation.VisibleForTesting;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Mesh represents a collection of vertices and (optionally) indexes that can be used to render data
 * to the map.  Meshes can be shared between multiple PangeaLayers, and multiple tiles within the
 * same layer.  In order to actually display the mesh data, shaders with the correct "attributes"
 * must be supplied. GL attribute 0 is vertex data, 1 is texture data (if any), and so on.
 */
@NotThreadSafe
public class Mesh {
  /**
   * This is bytes per index, since a Java char is 16 bits. For example, 6 indexes need 12 bytes.
   */
  public static final int SIZE_OF_CHAR = 2;

  static {
    LibraryLoader.loadLibrary();
  }

  /**
   * meshRef identifies this mesh within the graphics object named by graphicsHandle.
   */
  Mesh(int meshRef, long graphicsHandle) {
    this.meshRef = meshRef;
    this.graphicsHandle = graphicsHandle;
  }

  @VisibleForTesting
  static native void setBufferIndexData(long graphicsHandle, int meshRef, ByteBuffer buffer,
      int numIndexes);

  @VisibleForTesting
  static native void setBufferVertexData(long graphicsHandle, int meshRef, ByteBuffer buffer,
      int numVertex, int vertexSize);

  @VisibleForTesting
  static native void destroy(long graphicsHandle, int meshRef);

  private final int meshRef;
  private long graphicsHandle;

  /**
   * Zeroed when the owning graphics object goes away; after that, every public method throws.
   */
  void clearGraphics() {
    graphicsHandle = 0;
  }

  /**
   * Destroys the mesh. It cannot be used once it is destroyed.
   */
  public void destroy() {
    if (graphicsHandle == 0) {
      throw new IllegalStateException("Cannot destroy mesh after MapsGraphics "
          + "that created it has been destroyed");
    }
    Mesh.destroy(graphicsHandle, meshRef);
  }

  long getGraphicsHandle() {
    return graphicsHandle;
  }

  int getMeshRef() {
    return meshRef;
  }

  /**
   * Sets the underlying index buffer for a mesh.  Each index is stored as a 16-bit char, and the
   * buffer is only sent to the native platform, so can be considered "write only".
   *
   * @param bufferData the index values
   */
  public void setBufferIndexData(int... bufferData) {
    if (graphicsHandle == 0) {
      throw new IllegalStateException("Cannot use mesh after MapsGraphics "
          + "that created it has been destroyed");
    }
    // A direct buffer, so native code can read its memory.
    final ByteBuffer data = ByteBuffer.allocateDirect(bufferData.length * SIZE_OF_CHAR);
    // Native byte order, so the native side reads the chars without swapping.
    data.order(ByteOrder.nativeOrder());
    final CharBuffer buffer = data.asCharBuffer();
    for (int i : bufferData) {
      // The cast keeps only the low 16 bits, so 65536 is stored as 0 and -1 as 65535.
      buffer.put((char) i);
    }
    // The char view writes through to data, and data's position stays zero, so the whole buffer is
    // sent.
    setBufferIndexData(graphicsHandle, meshRef, data, bufferData.length);
  }

  public void setBufferVertexData(List<? extends VertexData> vertices) {
    if (graphicsHandle == 0) {
      throw new IllegalStateException("Cannot use mesh after MapsGraphics "
          + "that created it has been destroyed");
    }
    if (vertices.isEmpty()) {
      // An empty list still reaches native code, with zero vertices and a size of zero.
      ByteBuffer buffer = ByteBuffer.allocateDirect(0);
      setBufferVertexData(graphicsHandle, meshRef, buffer, 0, 0);
    } else {
      // The first vertex sets the stride. For example, 3 vertices of 20 bytes need a 60-byte
      // buffer.
      int vertexSize = vertices.get(0).getSize();
      final ByteBuffer buffer = ByteBuffer.allocateDirect(vertices.size() * vertexSize);
      buffer.order(ByteOrder.nativeOrder());
      for (VertexData vertex : vertices) {
        if (vertex.getSize() != vertexSize) {
          // Checked while writing, so a mismatch throws before anything is sent to native code.
          throw new IllegalArgumentException("Not all elements had the same size");
        }
        vertex.put(buffer);
      }
      setBufferVertexData(graphicsHandle, meshRef, buffer, vertices.size(), vertexSize);
    }
  }
}
