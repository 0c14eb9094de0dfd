/*
 * A map tile layer for radar, built from a shader and a palette texture that belong to the same
 * graphics object. Afterwards it can swap its shader, motion shader and palette, add motion tiles,
 * and set its opacity and its current, next and previous times. Each setter that takes a shader or
 * texture first rejects one whose graphics handle is zero.
 */
package com.weather.pangea.graphics;

import androidx.annotation.VisibleForTesting;

public class RadarTileLayer extends MapTileLayer {

  @VisibleForTesting
  static native long create(long systemHandle, int shaderRef, int paletteRef, long graphicsHandle);

  @VisibleForTesting
  static native void setShader(long layerHandle, int shaderRef, long graphicsHandle);

  @VisibleForTesting
  static native void setPaletteTexture(long layerHandle, int paletteRef, long graphicsHandle);

  @VisibleForTesting
  static native void addMotionTile(long layerHandle, long tileHandle, MapTile tile);

  @VisibleForTesting
  static native void setMotionShader(long layerHandle, int shaderRef, long graphicsHandle);

  @VisibleForTesting
  static native void setOpacity(long layerHandle, float opacityPercentage);

  @VisibleForTesting
  static native void setCurrentAndNextTime(long layerHandle, long currentTime, long nextTime,
      long previousTime);

  /**
   * Checks run before the native layer exists. Both resources need a nonzero graphics handle, and
   * the two handles must match; for example, a shader with handle 7 and a palette with handle 9
   * are rejected.
   */
  @VisibleForTesting
  static long create(OpenGLResourceSystem system,
      RadarShader radarShader,
      Texture paletteTexture) {
    if (radarShader.getGraphicsHandle() == 0) {
      throw new IllegalArgumentException("Cannot create Layer with a shader that has not been "
          + "created or has been destroyed");
    }
    if (paletteTexture.getGraphicsHandle() == 0) {
      throw new IllegalArgumentException("Cannot create Layer with a palette that has not been "
          + "created or has been destroyed");
    }
    if (radarShader.getGraphicsHandle() != paletteTexture.getGraphicsHandle()) {
      throw new IllegalArgumentException("Cannot create Layer with shader and palette belonging "
          + "to different graphics objects");
    }
    return create(system.handle, radarShader.getShaderRef(),
        paletteTexture.getTextureRef(), radarShader.getGraphicsHandle());
  }

  public RadarTileLayer(OpenGLResourceSystem system,
      RadarShader radarShader,
      Texture paletteTexture) {
    // The static factory runs inside the super call because MapTileLayer needs the checked native
    // handle it returns.
    super(create(system, radarShader, paletteTexture));
  }

  @Override
  public void setOpacity(float opacityPercentage) {
    // Sends the opacity straight to the radar layer's own native setter.
    setOpacity(getHandle(), opacityPercentage);
  }

  public void addMotionTile(RadarMotionTile tile) {
    // As with addMapTile, a motion tile must already have a native handle, and it records this
    // layer as its owner so that its destroy reaches this layer.
    if (tile.getHandle() == 0) {
      throw new IllegalArgumentException("Cannot add non created tile");
    }
    addMotionTile(getHandle(), tile.getHandle(), tile);
    tile.setOwningLayerHandle(getHandle());
  }

  public void setShader(RadarShader shader) {
    if (shader.getGraphicsHandle() == 0) {
      throw new IllegalArgumentException("Cannot set the layer to use a shader that has not been "
          + "created or has been destroyed");
    }
    setShader(getHandle(), shader.getShaderRef(), shader.getGraphicsHandle());
  }

  public void setMotionShader(RadarShader shader) {
    if (shader.getGraphicsHandle() == 0) {
      throw new IllegalArgumentException("Cannot set the layer to use a shader that has not been "
          + "created or has been destroyed");
    }
    setMotionShader(getHandle(), shader.getShaderRef(), shader.getGraphicsHandle());
  }

  public void setPaletteTexture(Texture paletteTexture) {
    if (paletteTexture.getGraphicsHandle() == 0) {
      throw new IllegalArgumentException("Cannot set Layer's palette with a texture that has not "
          + "been created or has been destroyed");
    }
    setPaletteTexture(getHandle(), paletteTexture.getTextureRef(),
        paletteTexture.getGraphicsHandle());
  }

  public void setCurrentAndNextTime(long current, long next, long previous) {
    // The arguments reach native code in the same order: current, next, previous.
    setCurrentAndNextTime(getHandle(), current, next, previous);
  }

}
