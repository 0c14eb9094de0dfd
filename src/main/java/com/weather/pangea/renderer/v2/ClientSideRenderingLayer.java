/*
 * Wraps a native client-side rendering layer handle and forwards each operation to the native
 * bridge, passing the handle of the command queue that records it and checking the returned error
 * code. addSmallTile either takes a float array directly or picks one product out of a packed byte
 * buffer of tile records. Either way it copies the data into native memory and frees that memory
 * before checking the error or throwing. destroy releases the native layer at most once, and
 * finalize calls it as a fallback.
 */
package com.weather.pangea.renderer.v2;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.weather.pangea.renderer.v2.Bridge.checkError;

public class ClientSideRenderingLayer implements Layer {

  /**
   * Set by the first destroy call, so the native destroy runs at most once even if destroy and
   * finalize both run or several threads call destroy.
   */
  private final AtomicBoolean destroyed = new AtomicBoolean(false);
  /**
   * Created by Renderer.createClientSideRenderingLayer; the package-private constructor keeps the
   * native handle out of outside code.
   */
  final Pointer handle;

  /* package private */ ClientSideRenderingLayer(Pointer handle) {
    this.handle = handle;
  }

  @Override
  public void addEmptyTile(RendererCommandQueue commandQueue, int level, int column, int row) {
    int errorCode = Bridge.INSTANCE.pangea_client_side_rendering_layer_add_empty_tile(handle, commandQueue.handle, level, column, row);
    checkError(errorCode, "could not add empty tile");
  }

  private static final int EMPTY_TILE_HEADER = 0;
  private static final int HAS_DATA_TILE_HEADER = 0x80FF;
  /**
   * One small tile holds 256*256 = 65536 floats, so its body is 262144 bytes.
   */
  private static final int FLOATS_PER_SMALL_TILE = 256*256;
  private static final int BYTES_PER_SMALL_TILE = FLOATS_PER_SMALL_TILE * 4;
  public void addSmallTile(RendererCommandQueue commandQueue, byte[] tileBytes,
                           int level, int column, int row, int productIndex) {
    //Contract checks
    if(level < 0) {
      throw new IllegalArgumentException("the given x must be greater than or equal to 0");
    }
    if(column < 0) {
      throw new IllegalArgumentException("the given y must be greater than or equal to 0");
    }
    if(row < 0) {
      throw new IllegalArgumentException("the given z must be greater than or equal to 0");
    }
    if(productIndex < 0) {
      throw new IllegalArgumentException("the given productIndex must be greater than or equal to 0");
    }
    // Every record starts with a 4-byte int header, so the length must be a whole number of ints.
    // A complete tile body is only checked once the selected record is reached.
    if(tileBytes.length < 4 || (tileBytes.length % 4) != 0) {
      throw new IllegalArgumentException("the given data length must be multiple of 4 and no less than 4 bytes");
    }

    // Index of the record being read, compared with productIndex.
    int p = 0;
    // The bytes are copied into native memory so the selected tile body can be passed to native
    // code as a pointer into this block without a second copy. The ByteBuffer is a view over the
    // same memory.
    DisposableMemory mem = new DisposableMemory(tileBytes.length);
    mem.write(0, tileBytes, 0, tileBytes.length);
    ByteBuffer byteBuffer = mem.getByteBuffer(0, tileBytes.length);
    // Records are walked in order. Each record is a header, plus a 262144-byte body only when the
    // header says it has data.
    while(byteBuffer.hasRemaining()) {
      int header = byteBuffer.getInt();
      switch (header) {
        // An empty record has no body. When it is the selected one, the tile is sent as an empty
        // tile instead of data.
        case EMPTY_TILE_HEADER:
          if(p == productIndex) {
            mem.disposeMemory();
            addEmptyTile(commandQueue, level, column, row);
            return;
          }
          break;
        case HAS_DATA_TILE_HEADER:
          if(p == productIndex) {
            // After getInt the position sits just past the header, so the full body must still
            // remain.
            if(byteBuffer.remaining() < BYTES_PER_SMALL_TILE) {
              mem.disposeMemory();
              throw new IllegalArgumentException("the given data is too short for a small tile");
            }
            size_t dataSize = new size_t(BYTES_PER_SMALL_TILE);
            size_t nodata = new size_t(0);
            size_t hasDataFlag = new size_t(0);
            // Example: with productIndex 1, a first empty record and then a has-data record, the
            // body starts at offset 8. mem.share(8, 262144) then points into the same native
            // block.
            int errorCode = Bridge.INSTANCE.pangea_client_side_rendering_layer_add_tile(handle, commandQueue.handle, mem.share(byteBuffer.position(), BYTES_PER_SMALL_TILE), dataSize, nodata, hasDataFlag, 0, 0, level, column, row);
            // Memory is freed after the native call returns but before checkError, so it is
            // released even when checkError reports a failure.
            mem.disposeMemory();
            checkError(errorCode, "could not add a small tile");
            return;
          }
          //In case of has data header we skip ahead.
          byteBuffer.position(byteBuffer.position() + BYTES_PER_SMALL_TILE);
          break;
        default:
          mem.disposeMemory();
          // Any header other than the two known values stops the parse, because the length of the
          // record that follows would be unknown.
          throw new RuntimeException("unknown header " + header);
      }
      p++;
    }

    mem.disposeMemory();
    // Reached when there are fewer records than productIndex + 1.
    throw new RuntimeException("the given product index is out of bounds");

  }

  /**
   * Sends the floats as one tile with no length check. The byte size is four times the float
   * count, for example 65536 floats give 262144 bytes.
   */
  public void addSmallTile(RendererCommandQueue commandQueue, float[] tileData, int level, int column, int row) {
    // Native copy of the tile data, released right after the native call.
    DisposableMemory mem = new DisposableMemory(tileData.length * 4);
    mem.write(0, tileData, 0, tileData.length);
    Pointer pointer = mem.share(0);
    size_t dataSize = new size_t(tileData.length * 4);
    size_t nodata = new size_t(0);
    size_t hasDataFlag = new size_t(0);
    int errorCode = Bridge.INSTANCE.pangea_client_side_rendering_layer_add_tile(handle, commandQueue.handle, pointer, dataSize, nodata, hasDataFlag, 0, 0, level, column, row);
    mem.disposeMemory();
    checkError(errorCode, "could not add a small tile");
  }

  @Override
  public void destroy() {
    // getAndSet lets only the first caller reach the native destroy.
    if(!destroyed.getAndSet(true)) {
      // The native destroy takes a pointer to the handle, not the handle itself.
      PointerByReference pointerReference = new PointerByReference(handle);
      int errorCode = Bridge.INSTANCE.pangea_renderer_destroy_client_side_rendering_layer(pointerReference);
      checkError(errorCode, "could not destroy the layer");
    }
  }

  @Override
  public void draw(RendererCommandQueue commandQueue, Camera camera) {
    int errorCode = Bridge.INSTANCE.pangea_client_side_rendering_layer_draw(handle, commandQueue.handle, camera.handle);
    checkError(errorCode, "could not draw the layer");
  }

  public void enableTileDataFiltering(RendererCommandQueue commandQueue, boolean enable) {
    int errorCode = Bridge.INSTANCE.pangea_client_side_rendering_layer_enable_tile_data_filtering(handle, commandQueue.handle, enable);
    checkError(errorCode, "could not enable tile data filtering");
  }

  @Override
  protected void finalize() throws Throwable {
    // A fallback for layers that are never destroyed explicitly; the flag keeps it from destroying
    // twice.
    this.destroy();
    super.finalize();
  }

  @Override
  public void getValueAt(RendererCommandQueue commandQueue, Camera camera, double xScreen, double yScreen, MessageSink sink) {
    int errorCode = Bridge.INSTANCE.pangea_client_side_rendering_layer_get_value_at(handle, commandQueue.handle, camera.handle, xScreen, yScreen, sink.handle);
    checkError(errorCode, "could not query missing tiles");
  }

  @Override
  public void queryMissingTiles(RendererCommandQueue commandQueue, Camera camera, TilesQuery query) {
    int errorCode = Bridge.INSTANCE.pangea_client_side_rendering_layer_query_missing_tiles(handle, commandQueue.handle, camera.handle, query.handle);
    checkError(errorCode, "could not query missing tiles");
  }

  @Override
  public void setName(RendererCommandQueue commandQueue, String name) {
    // An empty name makes no native call. The size sent is the byte length of the name in the
    // native string encoding, without the terminator.
    if(name.isEmpty()) {
      return;
    }
    size_t nameSize = new size_t(Native.toByteArray(name).length - 1);
    int errorCode = Bridge.INSTANCE.pangea_client_side_rendering_layer_set_name(handle, commandQueue.handle, name, nameSize);
    checkError(errorCode, "could not set layer name");
  }

  @Override
  public void setOpacity(RendererCommandQueue commandQueue, float opacity) {
    int errorCode = Bridge.INSTANCE.pangea_client_side_rendering_layer_set_opacity(handle, commandQueue.handle, opacity);
    checkError(errorCode, "could not change layer opacity");
  }

  public void setPalette(RendererCommandQueue commandQueue, Palette palette) {
    int errorCode = Bridge.INSTANCE.pangea_client_side_rendering_layer_set_palette(handle, commandQueue.handle, palette.handle);
    checkError(errorCode, "could not set layer palette");
  }

  /**
   * min and max are passed on as given, with no ordering check here.
   */
  public void setTileDataRange(RendererCommandQueue commandQueue, float min, float max) {
    int errorCode = Bridge.INSTANCE.pangea_client_side_rendering_layer_set_tile_data_range(handle, commandQueue.handle, min, max);
    checkError(errorCode, "could not set tile data range");
  }

  @Override
  public void setTileFilter(RendererCommandQueue commandQueue, TileFilter filter) {
    // The filter supplies its native handle through getHandle rather than a field.
    int errorCode = Bridge.INSTANCE.pangea_client_side_rendering_layer_set_tile_filter(handle, commandQueue.handle, filter.getHandle());
    checkError(errorCode, "could not change tile filter");
  }


}
