/*
 * A radar tile whose DBZ buffer becomes a native texture. setData stores the checked buffer and
 * passes it to native code once createNative has produced a handle, in either call order. When
 * native code reports the texture, the staging buffer is freed, the texture is wrapped and stored,
 * and the listener, if one is set, is notified. Precip buffers are dropped, and empty precip data
 * never marks the tile empty.
 */
package com.weather.pangea.graphics;

import androidx.annotation.VisibleForTesting;

import java.nio.ByteBuffer;

import javax.annotation.Nullable;

public class RadarTile extends RadarTileBase {

  private static final String TAG = RadarTile.class.getSimpleName();

  /**
   * Data type codes understood by setData and markDataEmpty.
   */
  public static final int DBZ_TYPE = 1;
  public static final int PRECIP_TYPE = 2;

  @VisibleForTesting
  static native void setData(long tileHandle, ByteBuffer textureData, RadarTile tile);

  @VisibleForTesting
  static native void nativeConvertData(ByteBuffer input, @Nullable ByteBuffer prevFrame,
      ByteBuffer output, int width, int height);

  @VisibleForTesting
  static native long create(long systemHandle, float top, float right,
      float bottom, float left, int width, int height, float screenTop, float screenRight,
      float screenBottom, float screenLeft, int zoom, long currentTime);

  /**
   * Checks that the input, the output and, when given, the previous frame each pass the size check
   * for width by height with 4 as the last argument, and only then converts natively. A null
   * prevFrame skips its check and is passed on as null.
   */
  public static void convertData(ByteBuffer input, @Nullable ByteBuffer prevFrame,
      ByteBuffer output, int width, int height) {
    GraphicsPreconditions.validateBufferIsNativeAndCorrectSize(input, width, height, 4);
    if (prevFrame != null) {
      GraphicsPreconditions.validateBufferIsNativeAndCorrectSize(prevFrame, width, height, 4);
    }
    GraphicsPreconditions.validateBufferIsNativeAndCorrectSize(output, width, height, 4);
    nativeConvertData(input, prevFrame, output, width, height);
  }

  @Nullable
  private NativeBuffer textureData;

  @Nullable
  private TileTextureCreatedListener<? super RadarTile> tileTextureCreatedListener;

  public RadarTile(MapRect bounds, int width, int height, MapRect screenBounds, int x, int y,
      int zoom, long currentTime) {
    super(bounds, width, height, screenBounds, x, y, zoom, currentTime);
  }

  @Override
  protected long create(OpenGLResourceSystem system) {
    MapRect bounds = getBounds();
    MapRect screenBounds = getScreenBounds();
    return RadarTile.create(system.handle, bounds.getTop(), bounds.getRight(), bounds.getBottom(),
        bounds.getLeft(), getWidth(), getHeight(),
        screenBounds.getTop(), screenBounds.getRight(), screenBounds.getBottom(),
        screenBounds.getLeft(), getZoom(),
        getCurrentTime());
  }

  /**
   * Called once the native texture for this tile has been created.
   *
   * @param textureHandle handle of the created native texture
   */
  void onTextureCreated(long textureHandle) {
    // The staging buffer is no longer needed once the texture exists, so its native memory is
    // released and the field is cleared so the buffer is never sent again.
    if (textureData != null) {
      textureData.destroy();
      textureData = null;
    }
    setRadarTexture(Texture.createFromNative(textureHandle));

    if (tileTextureCreatedListener != null) {
      tileTextureCreatedListener.onTileTextureCreated(this);
    }
  }

  @Override
  protected native void replaceTexture(long tileHandle, long textureHandle, boolean unmanaged);

  @Override
  public void createNative(OpenGLResourceSystem system) {
    super.createNative(system);
    attemptSetData();
  }

  /**
   * Same order rule as in RadarMotionTile: data is sent only when both the handle and the buffer
   * are present.
   */
  private void attemptSetData() {
    long handle = getHandle();
    if (handle != 0 && textureData != null) {
      setData(handle, textureData.getBuffer(), this);
    }
  }

  @Override
  public void setData(int type, NativeBuffer buffer) {
    switch (type) {
      case DBZ_TYPE:
        GraphicsPreconditions.validateBufferIsNativeAndCorrectSize(buffer.getBuffer(), getWidth(),
            getHeight(), 4);
        // The tile takes ownership of the buffer, which is destroyed in onTextureCreated.
        textureData = buffer;
        attemptSetData();
        break;
      case PRECIP_TYPE:
        buffer.destroy();
        break;
      default:
        buffer.destroy();
    }
  }

  @Override
  public void markDataEmpty(int dataType) {
    // Empty precip data does not mark the tile as empty
    if (dataType != PRECIP_TYPE) {
      super.markDataEmpty(dataType);
    }
  }

  @Override
  public void setTileTextureCreatedListener(
      @Nullable TileTextureCreatedListener<? super RadarTileBase> tileTextureCreatedListener) {
    this.tileTextureCreatedListener = tileTextureCreatedListener;
  }
}
