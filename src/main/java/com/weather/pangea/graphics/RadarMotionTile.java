/*
 * Holds a radar motion field for one tile. The U component buffer is checked, kept, and passed to
 * the native tile once both the buffer and the native handle exist, so setData and createNative
 * may be called in either order. The buffer is released once native textures have been built, and
 * V or any other data type is destroyed at once.
 */
package com.weather.pangea.graphics;

import androidx.annotation.VisibleForTesting;

import java.nio.ByteBuffer;

import javax.annotation.Nullable;

public class RadarMotionTile extends MapTile {

  private static final String TAG = RadarMotionTile.class.getSimpleName();

  /**
   * Data type codes accepted by setData; only U_TYPE data is kept.
   */
  public static final int U_TYPE = 3;
  public static final int V_TYPE = 4;

  @Nullable
  private NativeBuffer motionData;

  public RadarMotionTile(MapRect bounds, int width, int height, MapRect screenBounds, int x,
      int y, int zoom, long currentTime) {
    super(bounds, width, height, screenBounds, x, y, zoom, currentTime);
  }

  @VisibleForTesting
  static native long create(long systemHandle, float top, float right,
      float bottom, float left, int width, int height, float screenTop, float screenRight,
      float screenBottom, float screenLeft, int zoom, long currentTime, int x, int y);

  @VisibleForTesting
  static native void setData(long tileHandle, ByteBuffer motionData, RadarMotionTile tile);

  /**
   * Builds the native tile from the bounds and screen bounds in top, right, bottom, left order,
   * plus size, zoom, time and tile coordinates.
   */
  @Override
  protected long create(OpenGLResourceSystem system) {
    MapRect bounds = getBounds();
    MapRect screenBounds = getScreenBounds();
    return create(system.handle, bounds.getTop(), bounds.getRight(), bounds.getBottom(),
        bounds.getLeft(), getWidth(), getHeight(),
        screenBounds.getTop(), screenBounds.getRight(), screenBounds.getBottom(),
        screenBounds.getLeft(), getZoom(), getCurrentTime(), getX(), getY());
  }

  @Override
  public void createNative(OpenGLResourceSystem system) {
    super.createNative(system);
    attemptSetData();
  }

  /**
   * Called from both createNative and setData, so whichever of the two runs second is the one that
   * passes the buffer to native code.
   */
  private void attemptSetData() {
    long handle = getHandle();
    if (handle != 0 && motionData != null) {
      RadarMotionTile.setData(handle, motionData.getBuffer(), this);
    }
  }

  /**
   * Called once the textures for this tile have been created.
   */
  void onTextureCreated() {
    // Once textures have been created, this data is no longer needed
    if (motionData != null) {
      motionData.destroy();
      motionData = null;
    }
  }

  @Override
  public void setData(int type, NativeBuffer buffer) {
    switch (type) {
      case U_TYPE:
        // The size check is given 8 here, where RadarTile's texture data uses 4.
        GraphicsPreconditions.validateBufferIsNativeAndCorrectSize(buffer.getBuffer(),
            getWidth(), getHeight(),
            8);
        motionData = buffer;
        attemptSetData();
        break;
      case V_TYPE:
        // The v component of the motion field is not used
        buffer.destroy();
        break;
      default:
        buffer.destroy();
    }
  }

}
